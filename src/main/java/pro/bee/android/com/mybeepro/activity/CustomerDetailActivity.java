/*
 * Lists customers across four fragment pages in a ViewPager, switched from three top buttons and a
 * two-choice popup. initData builds the page list and asks the presenter for counts, and its
 * callback writes those counts into the button labels. initView then wraps the list in the
 * adapter, so initData has to run first. Clicks set which top button is highlighted, whether the
 * popup shows and which page is current.
 */
package pro.bee.android.com.mybeepro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.adapter.FragmentAdapter;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.CustomerDetailBean;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.fragment.AllCustomerFragment;
import pro.bee.android.com.mybeepro.fragment.ConnectCallFragment;
import pro.bee.android.com.mybeepro.fragment.OnlineCallFragment;
import pro.bee.android.com.mybeepro.fragment.UnconnectCallFragment;
import pro.bee.android.com.mybeepro.presenter.CustomerDetailPresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.widget.NoScrollViewPager;

/**
 * 客户详情
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index of the highlighted top button (0 all, 1 incoming calls, 2 online booking), not the
     * ViewPager page index.
     */
    private int currentButtonPosition = 0;
    private Button all_customer, coming_call, online_appoint, btnConnect, btnUnconnect;
    private NoScrollViewPager viewPager;
    /**
     * Page order matters, because onClick selects pages by index: 0 all customers, 1 unconnected
     * calls, 2 connected calls, 3 online bookings.
     */
    private ArrayList<Fragment> mList;
    private FragmentAdapter mAdapter;
    /**
     * Shows popGroup when true and hides it when false, each time setPopShow runs.
     */
    private boolean isPopShow = false;
    private View popGroup;
    private TextView tv_title;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        // The title comes from the launching Intent and is null if no "title" extra was passed.
        title = getIntent().getStringExtra("title");

        initData();
        initView();
        initListener();
        // Highlights the "all customers" button at start, since currentButtonPosition starts at 0.
        setButtonPosition();

    }

    private void initListener() {
        all_customer.setOnClickListener(CustomerDetailActivity.this);
        coming_call.setOnClickListener(CustomerDetailActivity.this);
        online_appoint.setOnClickListener(CustomerDetailActivity.this);
        btnUnconnect.setOnClickListener(CustomerDetailActivity.this);
        btnConnect.setOnClickListener(CustomerDetailActivity.this);
    }

    private void initView() {
        all_customer = (Button) findViewById(R.id.btn_all_customer);
        coming_call = (Button) findViewById(R.id.btn_coming_call);
        online_appoint = (Button) findViewById(R.id.btn_online_appoint);

        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_customer_detail);
        popGroup = findViewById(R.id.pop_group);
        btnUnconnect = (Button) findViewById(R.id.rb_pop_unconnect);
        btnConnect = (Button) findViewById(R.id.rb_pop_connect);
        tv_title = (TextView) findViewById(R.id.txt_title);
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), mList);

        viewPager.setAdapter(mAdapter);
        tv_title.setText(title);
    }

    private void initData() {
        mList = new ArrayList<>();
        mList.add(new AllCustomerFragment());
        mList.add(new UnconnectCallFragment());
        mList.add(new ConnectCallFragment());
        mList.add(new OnlineCallFragment());
        // The callback casts the result to CustomerDetailBean, so the presenter must hand back
        // that type for this query. A count of 12 shows as "所有客户(12)".
        CustomerDetailPresenter.getInstance().queryCustomerList(new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                CustomerDetailBean customerDetailBean = (CustomerDetailBean) bean;
                CustomerDetailBean.PageData pageData = customerDetailBean.getPageData();
                all_customer.setText(String.format("所有客户(%1$d)", pageData.getAllClientNum()));
                coming_call.setText(String.format("客户来电(%1$d)", pageData.getClientTelNum()));
                online_appoint.setText(String.format("在线预约(%1$d)", pageData.getOnlineBookingNum()));
            }
        }, "2");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all_customer:
                viewPager.setCurrentItem(0);
                currentButtonPosition = 0;
                isPopShow = false;
                setButtonPosition();
                setPopShow();
                break;
            case R.id.btn_coming_call:
                // Picking incoming calls leaves the page unchanged and only opens the popup; a
                // page is chosen once one of the two popup buttons is tapped.
                popGroup.setVisibility(View.VISIBLE);
                currentButtonPosition = 1;
                isPopShow = true;
                setButtonPosition();
                setPopShow();
                break;
            case R.id.btn_online_appoint:
                // The online booking button is button position 2 but shows page 3.
                viewPager.setCurrentItem(3);
                currentButtonPosition = 2;
                isPopShow = false;
                setButtonPosition();
                setPopShow();
                break;
            case R.id.rb_pop_unconnect:
                // The popup buttons change the page but leave currentButtonPosition alone, so the
                // incoming-calls button stays highlighted.
                viewPager.setCurrentItem(1);
                isPopShow = false;
                setPopShow();
                break;
            case R.id.rb_pop_connect:
                viewPager.setCurrentItem(2);
                isPopShow = false;
                setPopShow();
                break;
        }
    }

    private void setButtonPosition() {
        // Every button is cleared first so that only one stays selected; a position outside 0 to 2
        // leaves none selected.
        all_customer.setSelected(false);
        coming_call.setSelected(false);
        online_appoint.setSelected(false);
        switch (currentButtonPosition) {
            case 0:
                all_customer.setSelected(true);
                break;
            case 1:
                coming_call.setSelected(true);

                break;
            case 2:
                online_appoint.setSelected(true);
                break;
        }
    }

    private void setPopShow() {
        if (isPopShow) {
            popGroup.setVisibility(View.VISIBLE);
        } else {
            popGroup.setVisibility(View.GONE);
        }
    }
}
