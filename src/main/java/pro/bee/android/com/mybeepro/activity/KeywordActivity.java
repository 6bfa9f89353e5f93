/*
 * Shows four keyword categories as pages of a ViewPager, with a row of tab buttons kept in step
 * with the visible page through one shared index. onCreate builds the fragments and requests
 * keyword counts, then binds views, attaches listeners and highlights the first tab. The order
 * matters because initView hands fragmentList to the adapter, and the buttons must exist before
 * listeners are set on them. Taps move the pager and swipes update the index, and both paths
 * redraw the highlight through setButtonPosition. When the keyword query returns, each button
 * label gets its category's count.
 */
package pro.bee.android.com.mybeepro.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.adapter.FragmentAdapter;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.KeywordResultBean;
import pro.bee.android.com.mybeepro.bean.KeywordTypeBean;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.fragment.BrandFragment;
import pro.bee.android.com.mybeepro.fragment.CommonFragment;
import pro.bee.android.com.mybeepro.fragment.ContendFragment;
import pro.bee.android.com.mybeepro.fragment.RegionFragment;
import pro.bee.android.com.mybeepro.presenter.KeywordPresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;

public class KeywordActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Page order is Brand, Contend, Region, Common; these positions must match the cases in
     * onClick and setButtonPosition.
     */
    private ArrayList<Fragment> fragmentList;
    private ViewPager viewPager;
    private Button btnBrand;
    private Button btnContend;
    private Button btnRegion;
    private Button btnCommon;
    /**
     * Index of the selected tab and page, 0 to 3, shared by onClick, the page listener and
     * setButtonPosition.
     */
    private int currentButtonPosition = 0;
    private TextView tvTitle;
    private TextView tvPeriod;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyword);
        // Title from the launching intent, shown in the title bar by initView.
        title = getIntent().getStringExtra("title");
        initData();
        initView();
        initListener();
        // Highlights tab 0, because currentButtonPosition starts at 0 and the pager opens on its
        // first page.
        setButtonPosition();
    }

    private void initListener() {
        btnBrand.setOnClickListener(this);
        btnCommon.setOnClickListener(this);
        btnContend.setOnClickListener(this);
        btnRegion.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the shared index so the highlight follows the page; for example,
                // settling on page 2 selects the region button.
                currentButtonPosition = position;
                setButtonPosition();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.txt_title);
        tvPeriod = (TextView) findViewById(R.id.tv_keyword_period);
        btnBrand = (Button) findViewById(R.id.btn_keyword_brand);
        btnCommon = (Button) findViewById(R.id.btn_keyword_common);
        btnContend = (Button) findViewById(R.id.btn_keyword_contend);
        btnRegion = (Button) findViewById(R.id.btn_keyword_region);
        viewPager = (ViewPager) findViewById(R.id.viewpager_keyword);
        // The adapter receives the list built in initData, so initData must run before initView.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
        tvTitle.setText(title);
        // Fills the period label with the begin and end dates of the stored login record;
        // readerShareLogin is called once for each date.
        tvPeriod.setText(String.format("统计周期：%1$s至%2$s", MyApplication.getInstance().readerShareLogin().getBeginDate(),MyApplication.getInstance().readerShareLogin().getEndDate()));
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new BrandFragment());
        fragmentList.add(new ContendFragment());
        fragmentList.add(new RegionFragment());
        fragmentList.add(new CommonFragment());

        // Requests counts for all keyword types with "ALL"; the callback casts the result to
        // KeywordResultBean, so the presenter must deliver that type.
        KeywordPresenter.getInstance().queryKeyword(new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                KeywordResultBean.KeywordResult data = ((KeywordResultBean) bean).getData();
                ArrayList<KeywordTypeBean> typeNum = data.getTypeNum();
                setButtonText(typeNum);
            }
        },"ALL");
    }

    /**
     * Maps each type code to its button and writes the label with the count in parentheses. Codes
     * not listed are ignored, and a category absent from the list keeps its layout text. Example:
     * type "keyword_area" with count 12 sets the region button to its label followed by "(12)".
     */
    private void setButtonText(ArrayList<KeywordTypeBean> typeNum) {
        for (int i = 0; i < typeNum.size(); i++) {
            KeywordTypeBean bean = typeNum.get(i);
            switch (bean.getKeywordType()){
                case "keyword_brand":
                    btnBrand.setText(String.format("品牌词(%1$s)", bean.getKeywordNum() + ""));
                    break;
                case "keyword_common":
                    btnCommon.setText(String.format("通用词(%1$s)", bean.getKeywordNum() + ""));
                    break;
                case "keyword_jingping":
                    btnContend.setText(String.format("竞品词(%1$s)", bean.getKeywordNum() + ""));
                    break;
                case "keyword_area":
                    btnRegion.setText(String.format("区域词(%1$s)", bean.getKeywordNum() + ""));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each button sets the index, moves the pager and redraws the highlight. When the page
        // actually changes, setCurrentItem also fires onPageSelected, so the highlight is applied
        // twice with the same result.
        switch (v.getId()) {
            case R.id.btn_keyword_brand:
                currentButtonPosition = 0;
                viewPager.setCurrentItem(0);
                setButtonPosition();
                break;
            case R.id.btn_keyword_contend:
                currentButtonPosition = 1;
                viewPager.setCurrentItem(1);
                setButtonPosition();
                break;
            case R.id.btn_keyword_region:
                currentButtonPosition = 2;
                viewPager.setCurrentItem(2);
                setButtonPosition();
                break;
            case R.id.btn_keyword_common:
                currentButtonPosition = 3;
                viewPager.setCurrentItem(3);
                setButtonPosition();
                break;
        }
    }

    /**
     * Clears all four selected states first so that exactly one button stays selected; an index
     * outside 0 to 3 leaves none selected.
     */
    private void setButtonPosition() {
        btnBrand.setSelected(false);
        btnContend.setSelected(false);
        btnRegion.setSelected(false);
        btnCommon.setSelected(false);
        switch (currentButtonPosition){
            case 0:
                btnBrand.setSelected(true);
                break;
            case 1:
                btnContend.setSelected(true);
                break;
            case 2:
                btnRegion.setSelected(true);
                break;
            case 3:
                btnCommon.setSelected(true);
                break;
        }
    }
}
