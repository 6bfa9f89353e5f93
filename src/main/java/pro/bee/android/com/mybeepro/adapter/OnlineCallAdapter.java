/*
 * Lists online booking records, showing each one's user name, phone number, booking time and area
 * description. Row views are recycled through a ViewHolder kept in the view tag, so the child
 * views are looked up only once per inflated row.
 */
package pro.bee.android.com.mybeepro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.OnlineCallBean;
import pro.bee.android.com.mybeepro.utils.Utils;

public class OnlineCallAdapter extends BaseAdapter {

    List<OnlineCallBean> mList;
    Context mContext;

    /**
     * The list is held by reference; the caller's later changes show after notifyDataSetChanged.
     */
    public OnlineCallAdapter(Context context, List<OnlineCallBean> list) {
        this.mList = list;
        this.mContext = context;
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
        ViewHolder viewHolder;
        // A new view and holder are created only when the list has no recycled view to offer.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext,R.layout.item_online_call_ls,null);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.item_online_name);
            viewHolder.tvPhone = (TextView) convertView.findViewById(R.id.item_online_phone);
            viewHolder.tvDate = (TextView) convertView.findViewById(R.id.item_online_date);
            viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.item_online_address);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OnlineCallBean onlineCallBean = mList.get(position);
        viewHolder.tvName.setText(onlineCallBean.getUserName());
        viewHolder.tvPhone.setText(onlineCallBean.getTel());
        // The booking time is formatted down to the second with the pattern yyyy-MM-dd HH:mm:ss,
        // unlike a date-only display.
        viewHolder.tvDate.setText(Utils.formatDate(onlineCallBean.getBooking_time(),"yyyy-MM-dd HH:mm:ss"));
        viewHolder.tvAddress.setText(onlineCallBean.getAreacodedesc());
        return convertView;
    }

    /**
     * Caches the four text views of one row.
     */
    static class ViewHolder{
        TextView tvName;
        TextView tvPhone;
        TextView tvDate;
        TextView tvAddress;
    }
}
