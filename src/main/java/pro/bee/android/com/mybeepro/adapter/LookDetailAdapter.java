/*
 * Lists per-date statistics from LookBean records. The mType fixed at construction picks which
 * metric fills the number column: view counts, click counts or click rates, each in a desktop or a
 * mobile variant. Counts have their decimal part cut off, while rates are shown as given, with "%"
 * put in the title cell. The date cell is filled for every row. getView recycles rows through a
 * ViewHolder and hands binding to bandData.
 */
package pro.bee.android.com.mybeepro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.LookDetailBean;
import pro.bee.android.com.mybeepro.utils.FinalUtil;

public class LookDetailAdapter extends BaseAdapter {
    List<LookDetailBean.LookBean> mList;
    Context mContext;
    /**
     * Matched against the FinalUtil constants in bandData; the same type applies to every row of
     * this adapter.
     */
    int mType;

    public LookDetailAdapter(Context context, List<LookDetailBean.LookBean> list, int type) {
        this.mList = list;
        this.mContext = context;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_lookdetail_listview, null);
            holder.tv_number = (TextView) convertView.findViewById(R.id.item_number);
            holder.tv_date = (TextView) convertView.findViewById(R.id.item_date);
            holder.tv_title = (TextView) convertView.findViewById(R.id.item_title_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bandData(holder, position);


        return convertView;
    }

    // Drops the decimal part, leaving the value unchanged when it has none
    private static String integerPart(String text) {
        int dot = text.indexOf(".");
        return dot >= 0 ? text.substring(0, dot) : text;
    }

    private void bandData(ViewHolder holder, int position) {
        LookDetailBean.LookBean lookBean = mList.get(position);
        // If mType matches no case, the number and title cells keep whatever the inflated or
        // recycled view already held.
        switch (mType) {
            case FinalUtil.SHOW_PC_CLIENT://查看量
                String viewNumber = lookBean.getViewNumber();
                holder.tv_number.setText(integerPart(viewNumber));
                break;
            case FinalUtil.SHOW_MOBILE_CLIENT://移动端查看量
                String mobileViewNumber = lookBean.getMobileViewNumber();
                holder.tv_number.setText(integerPart(mobileViewNumber));
                break;
            case FinalUtil.CLICK_PC_CLIENT://点击量
                String clickNumber = lookBean.getClickNumber();
                holder.tv_number.setText(integerPart(clickNumber));
                break;
            case FinalUtil.CLICK_MOBILE_CLIENT:
                String mobileClickNumber = lookBean.getClickNumber();
                holder.tv_number.setText(integerPart(mobileClickNumber));
                break;
            // The title is only ever set in the rate cases. Because mType is the same for every
            // row, recycled views never carry a title from a different branch.
            case FinalUtil.CLICK_ROTATE_PC_CLIENT://点击率
                holder.tv_number.setText(lookBean.getCtr());
                holder.tv_title.setText("%");
                break;
            case FinalUtil.CLICK_ROTATE_MOBILE_CLIENT://移动端点击率
                holder.tv_number.setText(lookBean.getMobileCTR());
                holder.tv_title.setText("%");
                break;
        }

        // The date is set after the switch, so every type shows it.
        holder.tv_date.setText(lookBean.getLogDate());
    }

    static class ViewHolder {
        TextView tv_number;
        TextView tv_date;
        TextView tv_title;
    }
}
