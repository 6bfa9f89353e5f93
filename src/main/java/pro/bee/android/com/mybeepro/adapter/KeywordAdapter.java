/*
 * Fills a ranked keyword table in which each row shows its 1-based rank, the keyword, its view
 * count, its click count and its click rate. The rank comes from the row position, not from the
 * bean, so the list must already be in ranking order. Row views are recycled through a ViewHolder
 * stored in the view tag.
 */
package pro.bee.android.com.mybeepro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.KeywordBean;

public class KeywordAdapter extends BaseAdapter {
    ArrayList<KeywordBean> mList;
    Context mContext;

    /**
     * The list is kept by reference; adding to it and calling notifyDataSetChanged shows the new
     * rows.
     */
    public KeywordAdapter(ArrayList<KeywordBean> objects, Context context) {
        this.mList = objects;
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
        if( convertView ==null){
            viewHolder=new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_keyword, null);
            viewHolder.tvSortNum = (TextView) convertView.findViewById(R.id.tv_keyword_item_number);
            viewHolder.tvKeyword = (TextView) convertView.findViewById(R.id.tv_keyword_item_keyword);
            viewHolder.tvViewNum = (TextView) convertView.findViewById(R.id.tv_keyword_item_viewnumber);
            viewHolder.tvClickNum = (TextView) convertView.findViewById(R.id.tv_keyword_item_clicknumber);
            viewHolder.tvClickRate = (TextView) convertView.findViewById(R.id.tv_keyword_item_clickrate);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        KeywordBean sortBean = mList.get(position);
        // Position 0 shows "1". Numbers are concatenated into strings because
        // TextView.setText(int) would treat an int as a resource id.
        viewHolder.tvSortNum.setText(""+(position+1));
        viewHolder.tvKeyword.setText(sortBean.getKeyName());
        viewHolder.tvClickNum.setText(""+sortBean.getClickNumber());
        // The probability is printed as stored with "%" appended, so 12.5 shows as "12.5%" and is
        // not scaled.
        viewHolder.tvClickRate.setText(sortBean.getClickProbability()+"%");
        viewHolder.tvViewNum.setText(""+sortBean.getViewNum());

        return convertView;
    }

    /**
     * Holds the five text cells of one row so they are looked up only once per inflated view.
     */
    static class ViewHolder {
        TextView tvSortNum;
        TextView tvKeyword;
        TextView tvClickNum;
        TextView tvClickRate;
        TextView tvViewNum;
    }

}
