/*
 * Binds a list of CallBean records to call-log rows showing the caller, the talk length, the date
 * and, for calls with a record path, a play/stop button. Each row's play state lives on its
 * CallBean through setPlay/getPlay, and prevItem remembers the last row pressed, so pressing
 * another row clears the earlier row's flag. A click switches the icon, starts or pauses the
 * shared MediaPlayerManager and then calls notifyDataSetChanged, which redraws every icon from the
 * bean flags. setData and clearData reset prevItem; addData appends to the list already held.
 */
package pro.bee.android.com.mybeepro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.CallBean;
import pro.bee.android.com.mybeepro.utils.MediaPlayerManager;
import pro.bee.android.com.mybeepro.utils.Utils;

public class CallDetailAdapter extends BaseAdapter {
    List<CallBean> mList;
    Context mContext;

    /**
     * Position of the row whose play button was last pressed; -1 until any button is pressed, and
     * again once the rows are cleared or replaced.
     */
    int prevItem = -1;

    /**
     * The adapter keeps the caller's list itself, not a copy, so addData and clearData change that
     * same list.
     */
    public CallDetailAdapter(ArrayList<CallBean> objects,
            Context context) {
        this.mList = objects;
        this.mContext = context;
    }

    /**
     * A null list is ignored. prevItem is reset because an old position would point at a different
     * row in the new list.
     */
    public void setData(List<CallBean> list) {
        if(list!=null){
            this.mList = list;
            this.prevItem = -1;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Rows are appended to the held list, so that list must accept additions. prevItem stays valid
     * because existing positions do not move.
     */
    public void addData(List<CallBean> list) {
        if(list!=null){
            this.mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * The held list is emptied in place, which empties the caller's list too.
     */
    public void clearData() {
        if(mList !=null){
            this.mList.clear();
            this.prevItem = -1;
            this.notifyDataSetChanged();
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row view is inflated and its child views are looked up only once, then cached in
        // the tag; recycled views reuse the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_all_customer_listview, null);
            holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.item_phone_number);
            holder.tvPhoneLocation = (TextView) convertView.findViewById(R.id.item_phone_location);
            holder.ivPhoneIcon = (ImageView) convertView.findViewById(R.id.item_phone_icon);
            holder.tvPhoneDate = (TextView) convertView.findViewById(R.id.item_phone_date);
            holder.tvRecordLength = (TextView) convertView.findViewById(R.id.item_record_Length);
            holder.ivRecordIcon = (ImageView) convertView.findViewById(R.id.item_record_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CallBean callBean = mList.get(position);


        // A final copy lets the click listener reach this row's holder.
        final ViewHolder clickHolder = holder;
        // The listener is set on every bind, replacing the one left from whatever row this
        // recycled view showed before.
        holder.ivRecordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: row 2 is playing and row 5 is pressed. Row 5's flag is false, so it
                // shows stop and plays; since prevItem 2 differs from 5, row 2 is set false and
                // row 5 true. Pressing row 5 again finds its flag true, so playback pauses and the
                // flag flips back to false.
                if (!callBean.getPlay()) {
                    clickHolder.ivRecordIcon.setImageResource(R.mipmap.icon_stop);
                    MediaPlayerManager.getInstance().playUrl(callBean.getRecordpath());
                } else {
                    clickHolder.ivRecordIcon.setImageResource(R.mipmap.icon_bofang);
                    MediaPlayerManager.getInstance().pause();
                }
                if (prevItem != position) {
                    if(prevItem != -1){
                        mList.get(prevItem).setPlay(false);
                    }
                    prevItem = position;
                    mList.get(position).setPlay(true);
                }else{
                    mList.get(position).setPlay(!callBean.getPlay());
                }
                // The redraw makes the earlier row's icon fall back to the play image.
                notifyDataSetChanged();
            }
        });
        holder.tvPhoneNumber.setText(callBean.getCaller());
        // Visibility is set in both branches because a recycled view may still carry the state of
        // a row it showed before.
        if(!TextUtils.isEmpty(callBean.getRecordpath())){
            holder.tvRecordLength.setVisibility(View.VISIBLE);
            holder.ivRecordIcon.setVisibility(View.VISIBLE);
            holder.tvRecordLength.setText(Utils.secToTime(callBean.getTalkinterval()));
            if (!callBean.getPlay()) {
                holder.ivRecordIcon.setImageResource(R.mipmap.icon_bofang);
            } else {
                holder.ivRecordIcon.setImageResource(R.mipmap.icon_stop);
            }
        }else{
            holder.tvRecordLength.setVisibility(View.GONE);
            holder.ivRecordIcon.setVisibility(View.GONE);
        }
        // Only the day is shown, with no time of day.
        holder.tvPhoneDate.setText(Utils.formatDate(callBean.getIncomingtime(),"yyyy-MM-dd"));

        return convertView;
    }

    /**
     * Caches the child views of one row so findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
        TextView tvPhoneNumber;
        TextView tvPhoneLocation;
        TextView tvPhoneDate;
        TextView tvRecordLength;
        ImageView ivPhoneIcon;
        ImageView ivRecordIcon;
    }
}
