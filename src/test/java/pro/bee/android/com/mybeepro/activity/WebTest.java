/*
 * Robolectric tests check how UrlDetailActivity builds and loads its web page, how the
 * JavaScriptObject bridge reacts to calls from pages, and how DeliveryDateActivity picks and saves
 * a date range. Each test starts logged in as zhangsan, and the expected query is built from that
 * saved login, whose IDs and dates the page URL must carry. The saved login and the static fields
 * DeliveryDateActivity.pageType and JavaScriptObject.type are shared between the code under test
 * and the tests, so tests set them before they act. page builds a web screen from intent extras,
 * and loaded reads back the last URL its WebView was given.
 */
package pro.bee.android.com.mybeepro.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.FutureTask;

import pro.bee.android.com.mybeepro.AppTestBase;
import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.bean.PageType;
import pro.bee.android.com.mybeepro.javascript.JavaScriptObject;
import pro.bee.android.com.mybeepro.net.HttpAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebTest extends AppTestBase {
    /**
     * The saved login, read right after logging in; one test changes it and saves it again.
     */
    private LoginResult.LoginBean login;
    /**
     * The query expected after a page URL for this login.
     */
    private String query;

    @Before
    public void logInFirst() {
        logIn("zhangsan", "123456");
        login = MyApplication.getInstance().readerShareLogin();
        // Only the token differs from one login to the next; the other values are the ones the
        // saved login holds for this user.
        query = "?number400=4001001001&activeID=A104&beginDate=2026-12-16&endDate=2026-12-31&tokenID=" + login.getToken();
        // pageType is static and outlives a test, so it is cleared here. weekPage changes how back
        // and resume behave, as the tests below show.
        DeliveryDateActivity.pageType = null;
    }

    /**
     * The extras give the title, a hidden top bar and the background image. setup runs the screen
     * through create, start and resume, so its page is already loaded when this returns.
     */
    private static ActivityController<UrlDetailActivity> page(String url) {
        Intent intent = new Intent().putExtra("url", url).putExtra("title", "数据").putExtra("isTop", false)
                .putExtra("background", R.mipmap.bg_2);
        return Robolectric.buildActivity(UrlDetailActivity.class, intent).setup();
    }

    private static String loaded(UrlDetailActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String base(Context context) {
        return context.getString(R.string.h5_base_url);
    }

    @Test
    public void webPageLoadsTheUrlWithTheLoginsQuery() {
        // An accelerometer has to exist for the screen to register a sensor listener. The test
        // expects one listener while the screen is resumed and none after pause.
        SensorManager sensors = (SensorManager) MyApplication.getInstance().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        String url = base(MyApplication.getInstance()) + "index.html";
        ActivityController<UrlDetailActivity> controller = page(url);
        UrlDetailActivity activity = controller.get();
        assertEquals(url + query, loaded(activity));
        assertEquals("数据", ((TextView) activity.findViewById(R.id.txt_title)).getText().toString());
        // With isTop false the top bar is hidden, while the background image and the arrow
        // animation show.
        assertEquals(View.GONE, activity.findViewById(R.id.top_layout).getVisibility());
        assertEquals(R.mipmap.bg_2, shadowOf(activity.findViewById(R.id.main_layout).getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_image_background).getVisibility());
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.detail_arrow_anim).getBackground()).isRunning());
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // Fresh pages with DOM storage, and no file pages reading files or other sites.
        WebSettings settings = ((WebView) activity.findViewById(R.id.webView)).getSettings();
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.getAllowFileAccess() || settings.getAllowFileAccessFromFileURLs() || settings.getAllowUniversalAccessFromFileURLs());
        controller.pause();
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void activityPageLoadsTheServersReport() throws Exception {
        UrlDetailActivity activity = page(base(MyApplication.getInstance()) + "view-activity.html").get();
        // For the campaign page the screen loads the server's report URL instead, with the
        // propertiesID taken from the saved login.
        String report = HttpAPI.HOME_URL + "active.do?p=getActivityReports&propertiesID=P001";
        assertEquals(report, loaded(activity));
        // The report is fetched from that URL over the network. It must name two campaigns and
        // leave out a third.
        try (InputStream in = new URL(report).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("元旦专场") && html.contains("双十一特惠") && !html.contains("江景房品鉴会"));
        }
        // Without a saved login the report opens for no property.
        MyApplication.getInstance().getSharedPreferences("ShareLogin", Context.MODE_PRIVATE).edit().clear().commit();
        activity = page(base(MyApplication.getInstance()) + "view-activity.html").get();
        assertEquals(HttpAPI.HOME_URL + "active.do?p=getActivityReports", loaded(activity));
    }

    @Test
    public void visitorsPageAddsItsTab() {
        // JavaScriptObject.type is static; with a value of 1, the visitors page gets &tab=1 after
        // the login query.
        JavaScriptObject.type = 1;
        String url = base(MyApplication.getInstance()) + "visitors-analysis.html";
        assertEquals(url + query + "&tab=1", loaded(page(url).get()));
    }

    @Test
    public void backGoesBackInHistoryExceptOnTheWeekPage() {
        UrlDetailActivity activity = page(base(MyApplication.getInstance()) + "index-sub.html").get();
        WebView webView = activity.findViewById(R.id.webView);
        // With history reported, the first back press calls goBack once and keeps the screen. Once
        // pageType is weekPage, back finishes the screen and goBack stays at one call.
        shadowOf(webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        DeliveryDateActivity.pageType = PageType.weekPage;
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageReloadsWithNewDatesAfterADateChange() {
        String url = base(MyApplication.getInstance()) + "index-sub.html";
        ActivityController<UrlDetailActivity> controller = page(url);
        // New dates are saved into the login and pageType is set to weekPage, so pause and resume
        // reload the page with the new dates. Only the start of the URL is compared, because the
        // token follows the dates.
        login.setBeginDate("2026-12-20");
        login.setEndDate("2026-12-21");
        MyApplication.getInstance().saveShareLogin(login);
        DeliveryDateActivity.pageType = PageType.weekPage;
        controller.pause().resume();
        assertTrue(loaded(controller.get()).startsWith(url + "?number400=4001001001&activeID=A104&beginDate=2026-12-20&endDate=2026-12-21"));
    }

    /**
     * Passes JSON with unquoted keys and single-quoted values to the bridge. It returns the intent
     * the bridge started, or null if it started none.
     */
    private static Intent jump(UrlDetailActivity activity, String json) {
        new JavaScriptObject(activity).jumpPage(json);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bridgeOpensTheScreenOfEachJumpType() {
        UrlDetailActivity activity = page(base(MyApplication.getInstance()) + "index.html").get();
        assertEquals(DeliveryDateActivity.class.getName(), jump(activity, "{jumpType:'MainKVToDataHome'}").getComponent().getClassName());
        Intent customers = jump(activity, "{jumpType:'TotalVisitorsToVisitorsDetails'}");
        assertEquals(CustomerDetailActivity.class.getName(), customers.getComponent().getClassName());
        assertEquals("来客明细", customers.getStringExtra("title"));
        assertEquals(KeywordActivity.class.getName(), jump(activity, "{jumpType:'TotalClicksToKeyWord'}").getComponent().getClassName());
        // Each look type opens LookDetailActivity with a type equal to its index in this array
        // plus one. For example, ClicksDeviceDataToPCClicksAmount at index 2 gives type 3.
        String[] lookTypes = {"DeviceDataToPCDisplayAmount", "DeviceDataToMobileDisplayAmount", "ClicksDeviceDataToPCClicksAmount",
                "ClicksDeviceDataToMobileClicksAmount", "ClickRateDeviceDataToPCClicksAmount", "ClickRateDeviceDataToMobileClicksAmount"};
        for (int i = 0; i < lookTypes.length; i++) {
            Intent look = jump(activity, "{jumpType:'" + lookTypes[i] + "'}");
            assertEquals(LookDetailActivity.class.getName(), look.getComponent().getClassName());
            assertEquals(i + 1, look.getIntExtra("type", 0));
        }
        // AmountVisitors opens another web screen on index-sub.html with a click script, the
        // report title, background bg_2, a hidden top bar and isUpSilde set.
        Intent web = jump(activity, "{jumpType:'AmountVisitors'}");
        assertEquals(UrlDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base(activity) + "index-sub.html", web.getStringExtra("url"));
        assertEquals("详细报告", web.getStringExtra("title"));
        assertEquals("javascript:triggerPage(1,1);", web.getStringExtra("click"));
        assertEquals(R.mipmap.bg_2, web.getIntExtra("background", 0));
        assertFalse(web.getBooleanExtra("isTop", true));
        assertTrue(web.getBooleanExtra("isUpSilde", false));
        // putShot with jumpPage 0 opens new_img.html with the top bar shown.
        Intent shots = jump(activity, "{jumpType:'putShot',jumpPage:'0'}");
        assertEquals(base(activity) + "new_img.html", shots.getStringExtra("url"));
        assertTrue(shots.getBooleanExtra("isTop", false));
    }

    @Test
    public void bridgeLoadsInPlaceCopiesSetsTitleAndGoesHome() throws Exception {
        UrlDetailActivity activity = page(base(MyApplication.getInstance()) + "index-sub.html").get();
        JavaScriptObject bridge = new JavaScriptObject(activity);
        // DetailedReport with jumpPage 2 starts no screen. It loads the triggerPage(5,1) script in
        // the current WebView, sets the title and sets pageType to other.
        bridge.jumpPage("{jumpType:'DetailedReport',jumpPage:'2'}");
        assertEquals("javascript:triggerPage(5,1);", loaded(activity));
        TextView title = activity.findViewById(R.id.txt_title);
        assertEquals("报告日期", title.getText().toString());
        assertEquals(PageType.other, DeliveryDateActivity.pageType);
        // copyText puts the text on the clipboard as its first item and confirms with a toast.
        bridge.copyText("4001001001");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("4001001001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // Pages call the bridge on its own thread; the campaign details page shows its title bar.
        bridge.jumpPage("{jumpType:'ViewActivityToActivityDetails'}");
        // Builds the details screen from the intent the bridge started, then idles the main looper
        // so its setup work is done.
        UrlDetailActivity details = Robolectric.buildActivity(UrlDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // setTitle runs on a new thread, as a page call would, and get waits for it to finish. The
        // idle that follows runs anything it handed to the main thread before the title is read.
        FutureTask<Void> fromPage = new FutureTask<>(() -> new JavaScriptObject(details).setTitle("元旦专场 活动详情"), null);
        new Thread(fromPage).start();
        fromPage.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("元旦专场 活动详情", ((TextView) details.findViewById(R.id.txt_title)).getText().toString());
        // backHome finishes the screen the bridge was made for.
        bridge.backHome();
        assertTrue(activity.isFinishing());
    }

    /**
     * Returns today moved by offset days, formatted as yyyy-MM-dd; day(-7) is a week ago and
     * day(0) is today.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test
    public void presetRangesSelectTheirButtonAndConfirmSavesIt() {
        DeliveryDateActivity dates = Robolectric.buildActivity(DeliveryDateActivity.class).setup().get();
        TextView start = dates.findViewById(R.id.delivery_start_tv);
        TextView end = dates.findViewById(R.id.delivery_end_tv);
        // The labels open with the dates of the saved login.
        assertEquals(dates.getString(R.string.start_date, "2026-12-16"), start.getText().toString());
        assertEquals(dates.getString(R.string.end_date, "2026-12-31"), end.getText().toString());
        // Buttons pair with day counts by index: yesterday goes back 1 day, three days goes back 3
        // and seven days goes back 7. Each click must select only its own button, set the start to
        // today minus that count and set the end to today.
        int[] buttons = {R.id.delivery_yesterday_tv, R.id.delivery_in_three_days_tv, R.id.delivery_in_seven_days_tv};
        int[] days = {1, 3, 7};
        for (int i = 0; i < buttons.length; i++) {
            dates.findViewById(buttons[i]).performClick();
            for (int j = 0; j < buttons.length; j++) {
                assertEquals(i == j, dates.findViewById(buttons[j]).isSelected());
            }
            assertEquals(dates.getString(R.string.start_date, day(-days[i])), start.getText().toString());
            assertEquals(dates.getString(R.string.end_date, day(0)), end.getText().toString());
        }
        // Confirm saves the last preset, seven days back to today, into the saved login, sets
        // pageType to weekPage and finishes the screen.
        dates.findViewById(R.id.txt_right).performClick();
        LoginResult.LoginBean saved = MyApplication.getInstance().readerShareLogin();
        assertEquals(day(-7), saved.getBeginDate());
        assertEquals(day(0), saved.getEndDate());
        assertEquals(PageType.weekPage, DeliveryDateActivity.pageType);
        assertTrue(dates.isFinishing());
    }

    /**
     * Opens the picker sheet by clicking the given label and sets its year, month and day wheels,
     * which are children 0, 1 and 2, with the month passed as written. It then submits and checks
     * that the sheet is gone, which holds for rejected picks too.
     */
    private static void pick(DeliveryDateActivity dates, int field, int year, int month, int dayOfMonth) {
        dates.findViewById(field).performClick();
        ViewGroup sheet = dates.findViewById(com.jalnovel.library.R.id.outmost_container);
        assertNotNull(sheet);
        ViewGroup wheels = sheet.findViewById(com.jalnovel.library.R.id.timepicker);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(dayOfMonth);
        sheet.findViewById(com.jalnovel.library.R.id.btnSubmit).performClick();
        assertEquals(null, dates.findViewById(com.jalnovel.library.R.id.outmost_container));
    }

    @Test
    public void customDatesAreCheckedAgainstTheRangeAndEachOther() {
        DeliveryDateActivity dates = Robolectric.buildActivity(DeliveryDateActivity.class).setup().get();
        TextView start = dates.findViewById(R.id.delivery_start_tv);
        TextView end = dates.findViewById(R.id.delivery_end_tv);
        // The start is moved first. An end before it is then refused, and the end label keeps its
        // old value.
        pick(dates, R.id.delivery_start_tv, 2026, 12, 20);
        assertEquals(dates.getString(R.string.start_date, "2026-12-20"), start.getText().toString());
        pick(dates, R.id.delivery_end_tv, 2026, 12, 18);
        assertEquals("选择时间不能低于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(dates.getString(R.string.end_date, "2026-12-31"), end.getText().toString());
        // An end past the allowed range is refused, and a later end inside the range is accepted.
        pick(dates, R.id.delivery_end_tv, 2027, 1, 5);
        assertEquals("选择时间已经超出范围", ShadowToast.getTextOfLatestToast());
        pick(dates, R.id.delivery_end_tv, 2026, 12, 25);
        assertEquals(dates.getString(R.string.end_date, "2026-12-25"), end.getText().toString());
        // A start after the accepted end is refused, and the label shows the begin date of the
        // saved login. Confirm then saves the start and end accepted earlier.
        pick(dates, R.id.delivery_start_tv, 2026, 12, 28);
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(dates.getString(R.string.start_date, "2026-12-16"), start.getText().toString());
        dates.findViewById(R.id.txt_right).performClick();
        LoginResult.LoginBean saved = MyApplication.getInstance().readerShareLogin();
        assertEquals("2026-12-20", saved.getBeginDate());
        assertEquals("2026-12-25", saved.getEndDate());
    }
}
