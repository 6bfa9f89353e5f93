/*
 * Abstract base for the call-list tabs. onCreateView inflates a pull-to-refresh list, binds a
 * CallDetailAdapter over mList and starts a refresh at once. Each refresh empties the adapter and
 * calls the subclass's LoadData, which appends results to mList asynchronously and must end the
 * refresh itself. Tapping a row asks for confirmation and then opens the dialer with that row's
 * caller number. Pausing the fragment calls destroy on the shared MediaPlayerManager.
 */
package pro.bee.android.com.mybeepro.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.adapter.CallDetailAdapter;
import pro.bee.android.com.mybeepro.bean.CallBean;
import pro.bee.android.com.mybeepro.utils.MediaPlayerManager;

public abstract class BaseFragment extends Fragment implements PullToRefreshBase.OnRefreshListener ,AdapterView.OnItemClickListener{
    public PullToRefreshListView refreshListView;
    /**
     * Backing rows for the adapter, shared with subclasses, which append to it and then call
     * adapter.notifyDataSetChanged.
     */
    public  ArrayList<CallBean> mList=new ArrayList<>();
    public ListView listView;
    public CallDetailAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        refreshListView = (PullToRefreshListView) View.inflate(getActivity(), R.layout.fragment_all_customer,null);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setDivider(null);
        adapter=new CallDetailAdapter(mList,getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Starts the first load while the view is being built, so the list fills without the user
        // having to pull.
        refreshListView.autoRefresh();
        return refreshListView;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The mode is fixed to PULL_FROM_START above, so every refresh clears the old rows before
        // LoadData appends new ones; without this, repeated pulls would add duplicate rows.
        if (refreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            adapter.clearData();
        }
        LoadData();

    }
    /**
     * Implementations must append to mList, notify the adapter and call
     * refreshListView.onRefreshComplete on every path, including an empty result.
     */
    public  abstract void LoadData();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // the pull-to-refresh header occupies the first list position
        final int curPosition=position-1;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("呼叫:"+mList.get(curPosition).getCaller());
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                getActivity().startActivity(new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + mList.get(curPosition).getCaller())));
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayerManager.getInstance().destroy();
    }
}
