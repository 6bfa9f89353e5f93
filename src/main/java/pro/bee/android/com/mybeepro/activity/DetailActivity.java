/*
 * Shows the activities of the logged-in user's property in a ListView and opens a web detail page
 * for the tapped one. initData asks HomePresenter for the list using the property ID from the
 * saved login bean, and its callback appends the results to the adapter's backing list and
 * refreshes the view. Tapping a row stores that activity's ID and dates in the login bean before
 * starting UrlDetailActivity.
 */
package pro.bee.android.com.mybeepro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.adapter.HouseAdapter;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.HouseActiveList;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.presenter.HomePresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;

public class DetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private HouseAdapter adapter;
    private String       title;
    private TextView     tv_title;
    private ListView     listView;
    private ListView     listView1;

    /**
     * Shared with HouseAdapter, so filling it and then calling notifyDataSetChanged updates the
     * rows.
     */
    private ArrayList<HouseActiveList.HouseActiveBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        title = getIntent().getStringExtra("title");
        initData();
        initView();
        initListenr();
    }


    private void initListenr() {
        listView.setOnItemClickListener(this);
        // A transparent selector and a null divider remove the default press highlight and row
        // separators.
        listView.setSelector(android.R.color.transparent);
        listView.setDivider(null);
    }

    private void initData() {
        LoginResult.LoginBean loginBean = MyApplication.getInstance().readerShareLogin();
        String propertiesID = loginBean.getPropertiesID();
        HomePresenter.getInstance().queryActiveList(propertiesID, new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                // The callback casts to HouseActiveList, so this presenter call is expected to
                // return that type.
                List<HouseActiveList.HouseActiveBean> result = ((HouseActiveList) bean).getResult();
                // Results are appended, not replaced, so a second call would add duplicate rows.
                list.addAll(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.txt_title);
        listView = (ListView) findViewById(R.id.listview);
        tv_title.setText(title);
        adapter = new HouseAdapter(this, list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HouseActiveList.HouseActiveBean bea = list.get(position);
        LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
        // The current begin and end dates are set to the activity's own range.
        queryBean.setActiveID(bea.getActiveID());
        queryBean.setBeginDate(bea.getBeginDate());
        queryBean.setEndDate(bea.getEndDate());
        //活动页面起始日期选择
        queryBean.setDefBeginDate(bea.getBeginDate());
        queryBean.setDefEndDate(bea.getEndDate());
        // Saved before the next page starts, so it reads the updated bean.
        MyApplication.getInstance().saveShareLogin(queryBean);
        Intent intent = new Intent();
        intent.setClass(this, UrlDetailActivity.class);
        String baseUrl = getResources().getString(R.string.h5_base_url);
        intent.putExtra("url", baseUrl + "index.html");
        // The activity name becomes the title only when this page itself received a title extra.
        if (title != null) {
            intent.putExtra("title", bea.getActiveName());
        }
        intent.putExtra("background", R.mipmap.bg_1);
        intent.putExtra("isTop", false);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
    }
}
