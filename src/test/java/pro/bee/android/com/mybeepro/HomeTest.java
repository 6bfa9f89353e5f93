/*
 * Drives the home screen after a log-in through the form. openHome builds MainActivity and waits
 * until the pager has pages and the stored login data names the first property, since both arrive
 * from HTTP answers on other threads. The tests then check the title, pages, indicator dots,
 * property pop-up, swipe gesture, campaign list and side menu. They read results from the views,
 * from started intents and from the login data MyApplication saves.
 */
package pro.bee.android.com.mybeepro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;

import pro.bee.android.com.mybeepro.activity.DetailActivity;
import pro.bee.android.com.mybeepro.activity.FixSecret;
import pro.bee.android.com.mybeepro.activity.UrlDetailActivity;
import pro.bee.android.com.mybeepro.bean.HouseActiveList;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.fragment.HomeFragment;
import pro.bee.android.com.mybeepro.widget.CustomViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {
    private MainActivity main;
    private CustomViewPager pager;
    private TextView title;

    @Before
    public void openHome() {
        // Asserts that the form started MainActivity; Robolectric does not launch it, so the next
        // line builds one.
        logIn("zhangsan", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = main.findViewById(R.id.main_frag);
        title = main.findViewById(R.id.txt_title);
        // waitFor runs the main looper between checks, so the callbacks that fill the pager and
        // save the login data get to run.
        waitFor(() -> pager.getAdapter().getCount() > 0 && "P001".equals(login().getPropertiesID()));
    }

    private static LoginResult.LoginBean login() {
        // Reads the saved login data on each call, so assertions see the latest write.
        return MyApplication.getInstance().readerShareLogin();
    }

    private String pageTitle() {
        // mFragments is read directly from the same package; the current page's fragment must
        // already have its view.
        HomeFragment page = (HomeFragment) main.mFragments.get(pager.getCurrentItem());
        return ((TextView) page.getView().findViewById(R.id.title_name)).getText().toString();
    }

    private int dotResource(int index) {
        LinearLayout dots = main.findViewById(R.id.just_view3pagers_PointsLayout);
        // getCreatedFromResId tells which drawable resource each dot's background came from, so a
        // dot reads as focused or not.
        return shadowOf(dots.getChildAt(index).getBackground()).getCreatedFromResId();
    }

    private static MotionEvent touchDown() {
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
    }

    private static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        // Sends a press and one move 10 ms later, without a release.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
    }

    @Test
    public void homeShowsFirstPropertyWithThreePagesAtMost() {
        assertEquals("阳光花园", title.getText().toString());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("双十一特惠", pageTitle());
        assertEquals("4001001001", login().getNumber400());
        LinearLayout dots = main.findViewById(R.id.just_view3pagers_PointsLayout);
        // One dot per page, with the first focused.
        assertEquals(3, dots.getChildCount());
        assertEquals(R.mipmap.page_indicator_focused, dotResource(0));
        assertEquals(R.mipmap.page_indicator, dotResource(1));
        // With more than one page, swiping is on and the pager takes the touch; compare the
        // one-page case in the next test.
        assertTrue(pager.onTouchEvent(touchDown()));

        // A page's campaign is the same after a trip through a parcel, as when pages are restored.
        Bundle arguments = main.mFragments.get(0).getArguments();
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(arguments);
        parcel.setDataPosition(0);
        HouseActiveList.HouseActiveBean given = arguments.getParcelable(HomeFragment.SECTION);
        // HomeFragment's class loader lets the bundle find the bean's Parcelable creator when it
        // unparcels.
        HouseActiveList.HouseActiveBean restored = parcel.readBundle(HomeFragment.class.getClassLoader()).getParcelable(HomeFragment.SECTION);
        assertEquals("A101", restored.getActiveID());
        // The five fields besides the id must come back unchanged.
        assertEquals(Arrays.asList(given.getActiveName(), given.getBeginDate(), given.getEndDate(), given.getActiveAbstract(), given.getActiveFilePath()),
                Arrays.asList(restored.getActiveName(), restored.getBeginDate(), restored.getEndDate(), restored.getActiveAbstract(), restored.getActiveFilePath()));
    }

    @Test
    public void dotsFollowTheSwipes() {
        // A page change made in code, not by touch, still moves the focused dot.
        pager.setCurrentItem(2);
        assertEquals(R.mipmap.page_indicator_focused, dotResource(2));
        assertEquals(R.mipmap.page_indicator, dotResource(0));
        assertEquals(R.mipmap.page_indicator, dotResource(1));
    }

    @Test
    public void choosingAnotherPropertyShowsItsActivities() {
        main.showpop(title);
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.popListView);
        assertEquals(2, list.getAdapter().getCount());
        // Building row 1 and clicking it runs PopAdapter's tap listener for the second property.
        list.getAdapter().getView(1, null, list).performClick();
        assertFalse(popup.isShowing());
        // The service number changes on the tap itself, while the property id on the next line has
        // to be waited for.
        assertEquals("4002002002", login().getNumber400());
        waitFor(() -> "P002".equals(login().getPropertiesID()));
        // Runs whatever the last answer posted before the title and pages are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("滨江一号", title.getText().toString());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("江景房品鉴会", pageTitle());
        // With one page, swiping is off, so the same touch is refused.
        assertFalse("one activity: no swiping", pager.onTouchEvent(touchDown()));
    }

    @Test
    public void swipingUpOpensTheCampaignDataPage() {
        View page = main.mFragments.get(0).getView();
        // A press that stays put after a sideways swipe opens nothing.
        swipe(page, 100, 500, 150, 500);
        swipe(page, 150, 505, 150, 505);
        // Advances the looper clock 250 ms so anything posted with a delay in that window runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertNull(shadowOf(main).getNextStartedActivity());
        // A mostly upward move: 2 pixels right and 20 up.
        swipe(page, 100, 500, 102, 480);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UrlDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The page URL comes from h5_base_url, and the title is the property name.
        assertEquals(main.getString(R.string.h5_base_url) + "index.html", intent.getStringExtra("url"));
        assertEquals("阳光花园", intent.getStringExtra("title"));
        // Opening the page saves the campaign's id and dates into the login data; the default
        // dates match the current ones.
        assertEquals("A101", login().getActiveID());
        assertEquals("2026-11-01", login().getBeginDate());
        assertEquals("2026-11-15", login().getEndDate());
        assertEquals("2026-11-01", login().getDefBeginDate());
        assertEquals("2026-11-15", login().getDefEndDate());
    }

    @Test
    public void campaignListOpensTheChosenActivity() {
        // The started intent is captured and DetailActivity is built from it by hand, as
        // Robolectric does not start it.
        main.jumpDetail(title);
        Intent intent = shadowOf(main).getNextStartedActivity();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.listview);
        // Waits for the four campaigns to load.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("阳光花园", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        // Clicks the fourth row, whose position and id are both 3.
        list.performItemClick(null, 3, 3);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(main.getString(R.string.h5_base_url) + "index.html", page.getStringExtra("url"));
        // Here the title is the campaign's name, not the property's.
        assertEquals("元旦专场", page.getStringExtra("title"));
        assertEquals("A104", login().getActiveID());
        assertEquals("2026-12-16", login().getDefBeginDate());
        assertEquals("2026-12-31", login().getEndDate());
    }

    @Test
    public void sideMenuOpensAndItsRowsOpenTheirPages() {
        DrawerLayout drawer = main.findViewById(R.id.id_drawerLayout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
        main.OpenLeftMenu(title);
        // Forty 20 ms steps give the drawer 800 ms of looper time, and computeScroll advances its
        // settle animation, which no drawing drives here.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        View content = drawer.getChildAt(0);
        // With the drawer open, the content is shrunk to 0.8 and moved right.
        assertEquals(0.8f, content.getScaleX(), 0.01f);
        assertTrue(content.getTranslationX() > 0);

        String base = main.getString(R.string.h5_leftmenu_base_url);
        // Parallel arrays: row i should open base plus pages[i] with the title titles[i].
        int[] rows = {R.id.re1, R.id.re2, R.id.re3, R.id.re4};
        String[] pages = {"about.html", "bigdata-means.html", "cloud-plan.html", "O2O.html"};
        int[] titles = {R.string.about_bean, R.string.big_data_way, R.string.cloud_sheme, R.string.o_to_o};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(base + pages[i], intent.getStringExtra("url"));
            assertEquals(main.getString(titles[i]), intent.getStringExtra("title"));
        }
        // The fifth row opens FixSecret instead of a web page.
        main.findViewById(R.id.re5).performClick();
        assertEquals(FixSecret.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
