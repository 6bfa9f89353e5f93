/*
 * Builds the main screen: it loads a list of properties through HomePresenter, puts the first
 * property's name in the title, then loads that property's active list and shows up to three
 * HomeFragment pages in a custom pager with a row of dot indicators. Picking another property in
 * the dropdown popup reports back through PopAdapter's menuSelectedClick, which reloads the pages
 * for that property. Each load writes the property ID and phone into the login record kept by
 * MyApplication. A drawer layout scales and shifts the content while a drawer slides, and an arrow
 * frame animation starts once the view tree is about to draw.
 */
package pro.bee.android.com.mybeepro;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import pro.bee.android.com.mybeepro.activity.DetailActivity;
import pro.bee.android.com.mybeepro.activity.UrlDetailActivity;
import pro.bee.android.com.mybeepro.adapter.PagerAdapter;
import pro.bee.android.com.mybeepro.adapter.PopAdapter;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.HouseActiveList;
import pro.bee.android.com.mybeepro.bean.HouseNameResult;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.fragment.HomeFragment;
import pro.bee.android.com.mybeepro.presenter.HomePresenter;
import pro.bee.android.com.mybeepro.presenter.interfaces.ResultBeanCallBack;
import pro.bee.android.com.mybeepro.widget.CustomViewPager;

/**
 * Implements PopAdapter.OnMenuSelectedClickListener so the popup's adapter can hand the chosen row
 * index back to menuSelectedClick.
 */
public class MainActivity extends BaseActivity implements PopAdapter.OnMenuSelectedClickListener {
    private DrawerLayout mDrawerLayout;
    private AnimationDrawable arrowDrawables;
    private ImageView main_arrow_anim;
    private CustomViewPager main_frag;
    private TextView title;
    private ListView popListView;
    private ImageView left;
    private ImageView right;
    private PopAdapter popadapter;
    private View viewPopunwindwow;
    private LayoutInflater mLayoutInflater;
    private PopupWindow mPopupWindow;
    /**
     * The same list instance is handed to PagerAdapter in onCreate, so initFragments must clear
     * and refill it in place rather than replace it.
     */
    public ArrayList<Fragment> mFragments;
    private FragmentManager fm;
    private PagerAdapter adapter;
    private LinearLayout mPointsViewGroup = null;
    protected ImageView[] mPointViews = null;
    /**
     * Stays null until the first queryPropList callback arrives; showpop returns early while it is
     * null or empty.
     */
    private List<HouseNameResult.HouseNameBean> house_name_list;
    private List<HouseActiveList.HouseActiveBean> house_active_list;
    /**
     * Number of pages and dots to build, capped at 3 by bindHouseActive.
     */
    private int activeCount = 3;

    /**
     * Starts the AnimationDrawable here rather than in onCreate, because the drawable is not yet
     * attached to a laid-out window at that point; returning true lets the pending draw go ahead.
     */
    ViewTreeObserver.OnPreDrawListener preListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // 视图即将绘制时启动箭头动画
            arrowDrawables.start();
            return true;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, otherwise Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // initView must run first because initEvents and initArrowAnim use the views it looks up.
        initView();
        initEvents();
        initArrowAnim();
        bindHouseNameList();
        popadapter = new PopAdapter(this);
        fm = getSupportFragmentManager();
        mFragments = new ArrayList<Fragment>();
        // The adapter wraps mFragments, which starts empty and is filled later by initFragments.
        adapter = new PagerAdapter(fm, mFragments);
        main_frag.setAdapter(adapter);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.txt_title);
        left = (ImageView) findViewById(R.id.left);
        right = (ImageView) findViewById(R.id.right);
        main_arrow_anim = (ImageView) findViewById(R.id.main_arrow_anim);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
        // The right drawer is locked closed so it cannot be swiped open; onDrawerClosed reapplies
        // this lock.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        main_frag = (CustomViewPager) findViewById(R.id.main_frag);
        mPointsViewGroup = (LinearLayout) findViewById(R.id.just_view3pagers_PointsLayout);
    }

    /**
     * Casts the callback bean to HouseNameResult; only a non-empty result updates the title and
     * loads the first property's actives, so an empty or null list leaves the screen unchanged.
     */
    public void bindHouseNameList() {
        HomePresenter.getInstance().queryPropList(new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
                HouseNameResult houseNameList = (HouseNameResult) bean;
                house_name_list = houseNameList.getResult();
                if (house_name_list != null && house_name_list.size() > 0) {
                    title.setText(house_name_list.get(0).getPropertiesName());
                    bindHouseActive(house_name_list.get(0).getPropertiesID(),house_name_list.get(0).getPhone());
                }

            }
        });
    }

    /**
     * Loads the actives for one property, rebuilds the pages, and then stores propertiesID and
     * phone in the shared login record for other screens to read.
     */
    public void bindHouseActive(final String propertiesID, final String phone) {

        HomePresenter.getInstance().queryActiveList(propertiesID, new ResultBeanCallBack() {
            @Override
            public void getResult(ResultBean bean) {
               house_active_list = ((HouseActiveList)bean).getResult();
                // Caps the page count, e.g. 5 actives give activeCount 3, 2 give 2, and 0 give no
                // pages and no dots.
                if (house_active_list.size() > 3) {
                    activeCount = 3;
                }else {
                    activeCount = house_active_list.size();
                }
                initFragments();
                // The adapter is set again so the pager re-reads the refilled fragment list.
                main_frag.setAdapter(adapter);
                main_frag.addOnPageChangeListener(new PageChangeListener());
                // Paging is decided from the full list size, not the capped activeCount, so a
                // single active keeps the pager from scrolling.
                if (house_active_list.size() > 1) {
                    main_frag.setScanScroll(true);
                }else {
                    main_frag.setScanScroll(false);
                }

                LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
                queryBean.setPropertiesID(propertiesID);
                queryBean.setNumber400(phone);
                MyApplication.getInstance().saveShareLogin(queryBean);
            }
        });
    }


    /**
     * Rebuilds the pages and the dot row together, so index j of mFragments lines up with
     * mPointViews[j]; e.g. activeCount 3 yields fragments 0 to 2 and three dots with dot 0
     * focused. The 24 by 24 size and the margins are passed as raw pixels.
     */
    private void initFragments() {
        mFragments.clear();
        mPointsViewGroup.removeAllViews();
        for (int j = 0; j < activeCount; j++) {
            mFragments.add(HomeFragment.newInstance(house_active_list.get(j),j));
        }
        //三个点
        mPointViews = new ImageView[activeCount];
        //循环初始化园点图片
        for (int i = 0; i < activeCount; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(24, 24);
            params.setMargins(10, 5, 10, 5);
            mPointViews[i] = imageView;
            if (i == 0) {
                mPointViews[i].setBackgroundResource(R.mipmap.page_indicator_focused);
            } else {
                mPointViews[i].setBackgroundResource(R.mipmap.page_indicator);
            }
            mPointsViewGroup.addView(mPointViews[i], params);
        }
    }

    private void initArrowAnim() {
        // The arrow view's background must be an AnimationDrawable set in the layout, or this cast
        // throws ClassCastException.
        arrowDrawables = (AnimationDrawable) main_arrow_anim.getBackground();
        main_arrow_anim.getViewTreeObserver().addOnPreDrawListener(preListener);
    }

    @Override
    public void menuSelectedClick(int position) {
        // The bounds check ignores a position past the end of the list; the popup is dismissed
        // either way.
        if (house_name_list.size() > position &&  house_name_list.get(position) != null) {
            title.setText(house_name_list.get(position).getPropertiesName());
            // bindHouseActive's callback writes the phone and ID again once the new actives
            // arrive, so the record is updated twice for one choice.
            bindHouseActive(house_name_list.get(position).getPropertiesID(), house_name_list.get(position).getPhone());
            LoginResult.LoginBean queryBean = MyApplication.getInstance().readerShareLogin();
            queryBean.setNumber400(house_name_list.get(position).getPhone());
            MyApplication.getInstance().saveShareLogin(queryBean);
        }


        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    /**
     * Unlocking after opening lets the user swipe the left drawer closed again.
     */
    public void OpenLeftMenu(View view){
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the frame animation and drops the reference so it is no longer running after the
        // activity is gone.
        if (arrowDrawables != null) {
            arrowDrawables.stop();
            arrowDrawables = null;
        }
    }

    /**
     * 点击小区显示小区列表
     */
    public void showpop(final View view) {
        if (house_name_list == null || house_name_list.size() == 0) {
            return;
        }
        // Toggles the left and right icons; the dismiss listener toggles them back, so each show
        // must be paired with a dismiss to restore them.
        left.setVisibility(left.isShown() ? View.INVISIBLE : View.VISIBLE);
        right.setVisibility(right.isShown() ? View.INVISIBLE : View.VISIBLE);
        if (null != popadapter) {
            // Clearing before addData keeps rows from repeating when the popup is opened again.
            popadapter.clear();
        }
        popadapter.addData(house_name_list);
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup content view is inflated only once and reused on later calls.
        if (viewPopunwindwow == null)
            viewPopunwindwow = mLayoutInflater.inflate(R.layout.listview_popwindow_xia_la, null);
        popadapter.setOnMenuClickListener(this);
        popListView = (ListView) viewPopunwindwow.findViewById(R.id.popListView);
        popListView.setAdapter(popadapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView child_text = (TextView) view.findViewById(R.id.child_text);
                String stre = child_text.getText().toString();
                Toast.makeText(MainActivity.this, stre, Toast.LENGTH_SHORT)
                        .show();
                if (title != null) {
                    title.setText(stre);
                }
                mPopupWindow.dismiss();
            }
        });
        // A new PopupWindow is created on each call, wrapping the reused content view at full
        // width.
        mPopupWindow = new PopupWindow(viewPopunwindwow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                left.setVisibility(left.isShown() ? View.INVISIBLE : View.VISIBLE);
                right.setVisibility(right.isShown() ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // Focus, outside touch and a non-null background together let a tap outside or the back
        // key dismiss the popup; older platform versions need the background for outside-touch
        // dismissal.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(view, 0, 0);
    }

    /**
     * 点击数据显示H5页面
     *
     * @param view
     */
    public void showData(View view) {
        // 点击图片进入html5
        Intent intent = new Intent();
        intent.setClass(this, UrlDetailActivity.class);
        // The page URL is the base URL from resources plus "index.html"; the title, a background
        // resource ID and isTop=false go along as extras for UrlDetailActivity.
        String baseUrl = getResources().getString(R.string.h5_base_url);
        intent.putExtra("url", baseUrl + "index.html");
        if (title != null) {
            intent.putExtra("title", title.getText().toString());
        }
        intent.putExtra("background", R.mipmap.bg_1);
        intent.putExtra("isTop", false);
        startActivity(intent);
        // Must follow startActivity to replace the default transition with the open animation.
        overridePendingTransition(R.anim.activity_open, R.anim.activity_normal);
    }

    public void jumpDetail(View view) {
        Intent intent = new Intent(this, DetailActivity.class);
        if (title != null) {
            intent.putExtra("title", title.getText().toString());
        }
        startActivity(intent);
    }

    private void initEvents() {
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                slideWay(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        });
    }

    /**
     * Drives the drawer effect from slideOffset (0 closed, 1 open): scale = 1 - slideOffset and
     * rightScale = 0.8 + 0.2 * scale, so the content shrinks from 1.0 to 0.8. At offset 0.5, scale
     * is 0.5 and rightScale 0.9; on the left side the menu scales to 0.85, its alpha is 0.8, and
     * the content moves right by half the menu width.
     */
    private void slideWay(View drawerView, float slideOffset) {
        // Drawer的移动时缩放的大小比例的因子
        float scaleFactor = 0.2f;
        View mContent = mDrawerLayout.getChildAt(0);
        View mMenu = drawerView;
        float scale = 1 - slideOffset;
        float rightScale = 0.8f + scale * scaleFactor;

        // Each drawer view needs a non-null tag, since getTag().equals is called on it; any tag
        // other than "LEFT" takes the right-side branch.
        if (drawerView.getTag().equals("LEFT")) {
            float leftScale = 1 - 0.3f * scale;
            ViewHelper.setScaleX(mMenu, leftScale);
            ViewHelper.setScaleY(mMenu, leftScale);
            ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
            ViewHelper.setTranslationX(mContent,
                    mMenu.getMeasuredWidth() * (1 - scale));
            // The pivot sits at the left edge for the left drawer and at the right edge for the
            // right one, so the content shrinks toward the side away from the open menu.
            ViewHelper.setPivotX(mContent, 0);
            ViewHelper.setPivotY(mContent,
                    mContent.getMeasuredHeight() / 2);
            mContent.invalidate();
            ViewHelper.setScaleX(mContent, rightScale);
            ViewHelper.setScaleY(mContent, rightScale);
        } else {
            ViewHelper.setTranslationX(mContent,
                    -mMenu.getMeasuredWidth() * slideOffset);
            ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
            ViewHelper.setPivotY(mContent,
                    mContent.getMeasuredHeight() / 2);
            mContent.invalidate();
            ViewHelper.setScaleX(mContent, rightScale);
            ViewHelper.setScaleY(mContent, rightScale);
        }

    }

    /**
     * Keeps the dot row in step with the pager: onPageSelected marks the selected dot focused and
     * resets all others, and does nothing when there are fewer than two dots. For example,
     * selecting position 1 of 3 focuses dot 1 and clears dots 0 and 2.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // 页面状态改变的时候调用

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 页面正在滚动的时候调用

        }

        @Override
        public void onPageSelected(int position) {

            // 页面滚动完成后调用
            if (mPointViews != null && mPointViews.length > 1) {

                for (int i = 0; i < mPointViews.length; i++) {
                    mPointViews[position]
                            .setBackgroundResource(R.mipmap.page_indicator_focused);
                    if (position != i) {
                        mPointViews[i]
                                .setBackgroundResource(R.mipmap.page_indicator);
                    }
                }
            }

        }

    }
}
