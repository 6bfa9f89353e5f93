/*
 * Shows a pull-to-refresh list of look detail entries, taking the title and display type from the
 * launching intent. initView wires the list to an adapter over mList and starts an automatic
 * refresh, so the first load runs through the same onRefresh path as a user pull. Each refresh
 * clears mList; the presenter callback then appends the fetched entries, notifies the adapter and
 * ends the refresh indicator.
 */
package pro.bee.android.com.mybeepro.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.adapter.LookDetailAdapter;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.LookDetailBean;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.presenter.LookPresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.utils.FinalUtil;

public class LookDetailActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener {
	private LookDetailAdapter mAdapter;
	private String title;
	/**
	 * Display type handed to the adapter; defaults to FinalUtil.SHOW_PC_CLIENT when the intent has
	 * no "type" extra.
	 */
	private int type;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
	 * keeps the same reference.
	 */
	private List<LookDetailBean.LookBean> mList = new ArrayList<LookDetailBean.LookBean>();
	public PullToRefreshListView refreshListView;
	public ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_delay);
		title = getIntent().getStringExtra("title");
		type = getIntent().getIntExtra("type", FinalUtil.SHOW_PC_CLIENT);
		initView();
	}

	private void initView() {

		refreshListView = (PullToRefreshListView) findViewById(R.id.ls_data);
		// Only pull-from-start is enabled, so every refresh takes the clearing branch in
		// onRefresh.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(this);
		listView = refreshListView.getRefreshableView();
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(null);

		mAdapter = new LookDetailAdapter(this, mList, type);
		listView.setAdapter(mAdapter);
		// Starts the first load without a user gesture; it arrives at onRefresh like a manual
		// pull.
		refreshListView.autoRefresh();
		TextView tv_title = (TextView) findViewById(R.id.txt_title);
		tv_title.setText(title);
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (refreshView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {// 下拉刷新
			// Clearing before the fetch keeps a reload from appending the same entries again after
			// the old ones.
			mList.clear();
			mAdapter.notifyDataSetChanged();
		}
		LoadData();
	}

	private void LoadData() {
		LookPresenter.getInstance().queryLookList(new ResultBeanCallBack() {
			@Override
			public void getResult(ResultBean bean) {
				LookDetailBean data = (LookDetailBean) bean;
				Log.v("LookDetailActivity", data.toString());
				mList.addAll(data.getData());
				mAdapter.notifyDataSetChanged();
				// The refresh indicator is ended only here, after the data has been added.
				refreshListView.onRefreshComplete();
			}
		});
	}

}
