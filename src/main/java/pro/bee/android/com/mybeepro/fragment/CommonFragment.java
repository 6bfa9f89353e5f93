/*
 * Shows the common keyword list in a pull-to-refresh view. Creating the view starts a refresh, and
 * each refresh empties mList and calls LoadData. The asynchronous reply from KeywordPresenter is
 * then appended to mList, the adapter is notified and the header is stopped.
 */
package pro.bee.android.com.mybeepro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.adapter.KeywordAdapter;
import pro.bee.android.com.mybeepro.bean.KeywordBean;
import pro.bee.android.com.mybeepro.bean.KeywordResultBean;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.presenter.KeywordPresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;

/**
 * 关键字
 */

public class CommonFragment extends Fragment implements PullToRefreshBase.OnRefreshListener{
    /**
     * These fields are set in initRefreshListView and read again by onRefresh and the load
     * callback.
     */
    PullToRefreshListView refreshListView;
    KeywordAdapter adapter;
    ArrayList<KeywordBean> mList=new ArrayList<>();
    ListView listView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initRefreshListView();
        return refreshListView;
    }

    private void initRefreshListView() {
        refreshListView = (PullToRefreshListView) View.inflate(getActivity(), R.layout.fragment_all_customer,null);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setDivider(null);
        adapter=new KeywordAdapter(mList,getActivity());
        listView.setAdapter(adapter);
        // Starts the first load while the view is created, before onCreateView returns it.
        refreshListView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Only a pull from the top reloads from scratch. That is the only mode set above, so each
        // refresh replaces the rows.
        if (refreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        LoadData();
    }

    private void LoadData(){
        // The string argument picks the keyword group that is queried. ContendFragment and
        // BrandFragment differ from this class only in this value.
        KeywordPresenter.getInstance().queryKeyword(new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                // The reply is cast to KeywordResultBean, so the presenter must deliver that type
                // for this query; its data and list are expected to be non-null.
                KeywordResultBean.KeywordResult data = ((KeywordResultBean) bean).getData();
                mList.addAll(data.getList());
                adapter.notifyDataSetChanged();
                // Stopping the refresh last lets the header keep spinning until the new rows are
                // in place.
                refreshListView.onRefreshComplete();
            }
        },"keyword_common");
    }
}
