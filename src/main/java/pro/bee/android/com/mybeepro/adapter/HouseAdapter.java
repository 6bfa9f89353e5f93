/*
 * Shows house activity entries as rows, each with a summary, a begin-to-end date range and a
 * picture loaded through Universal Image Loader. Row views are recycled through a ViewHolder kept
 * in the view tag. The list is held by reference, so the adapter sees changes the caller makes to
 * it once notifyDataSetChanged is called.
 */
package pro.bee.android.com.mybeepro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.HouseActiveList;
import pro.bee.android.com.mybeepro.utils.ImageLoaderUtil;

public class HouseAdapter extends BaseAdapter {

    List<HouseActiveList.HouseActiveBean> mList;
    Context mContext;

    public HouseAdapter(Context context, List<HouseActiveList.HouseActiveBean> list) {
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
        // The layout is inflated and its views are looked up only when no recycled view is
        // available.
        if(convertView ==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_house_detail,null);
            viewHolder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_house_picture);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_house_date);
            viewHolder.tv_detail = (TextView) convertView.findViewById(R.id.tv_house_detail);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HouseActiveList.HouseActiveBean houseActiveBean = mList.get(position);

        viewHolder.tv_detail.setText(houseActiveBean.getActiveAbstract());
        // The positional arguments put the begin date first and the end date second, so begin A
        // and end B give "A至B". A null date prints as "null".
        viewHolder.tv_date.setText(String.format("%1$s至%2$s", houseActiveBean.getBeginDate(), houseActiveBean.getEndDate()));
        // The image loads asynchronously into the recycled ImageView, using the options returned
        // by ImageLoaderUtil.initImageLoaderOptions on each bind.
        ImageLoader.getInstance().displayImage(houseActiveBean.getActiveFilePath(), viewHolder.iv_picture, ImageLoaderUtil.initImageLoaderOptions());


        return convertView;
    }

    static class ViewHolder{
        ImageView iv_picture;
        TextView tv_detail;
        TextView tv_date;
    }
}
