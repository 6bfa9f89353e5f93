/*
 * Shows a pull-to-refresh list of online-call records. onCreateView inflates the list, backs an
 * OnlineCallAdapter with mList and calls autoRefresh. onRefresh empties the list when pulled from
 * the top, then LoadData asks CustomerDetailPresenter for the records and appends them in its
 * callback. The callback ends the refresh indicator whether or not data came back. Any media
 * player held by MediaPlayerManager is destroyed when the fragment pauses.
 */
package pro.bee.android.com.mybeepro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.adapter.OnlineCallAdapter;
import pro.bee.android.com.mybeepro.bean.OnlineCallBean;
import pro.bee.android.com.mybeepro.bean.OnlineResultBean;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.presenter.CustomerDetailPresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.ActivityManager;
import pro.bee.android.com.mybeepro.utils.MediaPlayerManager;

public class OnlineCallFragment extends Fragment implements PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener {

    public OnlineCallAdapter adapter;
    /**
     * The adapter holds this same list object, so every clear or addAll must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    public ArrayList<OnlineCallBean> mList = new ArrayList<>();
    public PullToRefreshListView refreshListView;
    public ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        refreshListView = (PullToRefreshListView) View.inflate(getActivity(),
                R.layout.fragment_all_customer, null);
        // Only pull-from-top is allowed, and onRefresh clears the list only in that mode, so each
        // refresh replaces the rows instead of adding to them.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        // A transparent selector hides the pressed-row highlight.
        listView.setSelector(android.R.color.transparent);
        listView.setDivider(null);
        adapter = new OnlineCallAdapter(getActivity(), mList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Starts a refresh as soon as the view is built, so the list loads without a pull gesture.
        refreshListView.autoRefresh();
        return refreshListView;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if(refreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START){
            // Notifying right after the clear empties the visible rows while the new request is in
            // flight.
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        LoadData();
    }

    /**
     * Tapping an item does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback started from this list when the user leaves the screen.
        MediaPlayerManager.getInstance().destroy();
    }

    public void LoadData() {
        CustomerDetailPresenter.getInstance().queryOnlineCall(new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                OnlineResultBean data= (OnlineResultBean) bean;
                // A null result shows an "empty data" toast. Both branches call onRefreshComplete
                // so the spinner never stays on.
                if(data != null){
                    // Appends to the list that onRefresh has just cleared.
                    mList.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                    refreshListView.onRefreshComplete();
                }else{
                    Toast.makeText(ActivityManager.getInstance().getCurrentActivity(),
                            "数据为空", Toast.LENGTH_SHORT).show();
                    refreshListView.onRefreshComplete();
                }
            }
        });
    }
}
