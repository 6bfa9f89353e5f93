/*
 * Feeds a drop-down ListView. Callers clear or append property beans, and each call redraws the
 * list. getView shows each bean's property name and reports a tap by row index to the registered
 * listener.
 */
package pro.bee.android.com.mybeepro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.HouseNameResult;

/**
 * Property names in the title's drop-down list. Tapping a row reports its position.
 */
public class PopAdapter extends BaseAdapter {
    /**
     * Starts empty, so the list shows no rows until addData.
     */
    private List<HouseNameResult.HouseNameBean> mList = new ArrayList<>();
    private Context mContext;
    private OnMenuSelectedClickListener listener;

    public interface OnMenuSelectedClickListener {
        void menuSelectedClick(int position);
    }

    public PopAdapter(Context context) {
        this.mContext = context;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to what is already held; replacing the rows needs clear first.
     */
    public void addData(List<HouseNameResult.HouseNameBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnMenuClickListener(OnMenuSelectedClickListener listener) {
        this.listener = listener;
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
        // The row index doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_pop_house, null);
        }
        TextView childText = (TextView) convertView.findViewById(R.id.child_text);
        childText.setText(mList.get(position).getPropertiesName());
        // Set on every bind, since a recycled row may now stand at another position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnMenuClickListener are ignored; the listener is read at tap
                // time, so one set later still applies.
                if (listener != null) {
                    listener.menuSelectedClick(position);
                }
            }
        });
        return convertView;
    }
}
