/*
 * Shows a pull-to-refresh list of keyword entries fetched through KeywordPresenter with the
 * "keyword_area" argument. initRefreshListView inflates the list, backs a KeywordAdapter with
 * mList and calls autoRefresh. A pull from the top clears the list, and LoadData then appends the
 * fetched entries in its callback and ends the refresh indicator.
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

public class RegionFragment extends Fragment implements PullToRefreshBase.OnRefreshListener {

    /**
     * The adapter shares mList, so changes to that list show only after notifyDataSetChanged.
     */
    KeywordAdapter adapter;
    ArrayList<KeywordBean> mList = new ArrayList<>();
    PullToRefreshListView refreshListView;
    ListView listView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        initRefreshListView();

        return refreshListView;
    }

    private void initRefreshListView() {
        refreshListView = (PullToRefreshListView) View.inflate(getActivity(),
                R.layout.fragment_all_customer, null);
        // With only pull-from-top allowed, the clear in onRefresh runs on every refresh.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setDivider(null);
        adapter = new KeywordAdapter(mList, getActivity());
        listView.setAdapter(adapter);
        // Loads the first page as soon as the view is built.
        refreshListView.autoRefresh();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if(refreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START){
            mList.clear();
            // Empties the visible rows at once while the request runs.
            adapter.notifyDataSetChanged();
        }
        LoadData();
    }

    private void LoadData() {
        KeywordPresenter.getInstance().queryKeyword(new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                // Casts the result to KeywordResultBean and appends its inner list to mList. This
                // path is the only one that calls onRefreshComplete.
                KeywordResultBean.KeywordResult data = ((KeywordResultBean)bean).getData();
                mList.addAll(data.getList());
                adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }
        }, "keyword_area");
    }
}
