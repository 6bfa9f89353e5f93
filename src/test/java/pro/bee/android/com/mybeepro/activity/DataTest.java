/*
 * Drives the customer, daily-figure and keyword screens against the test server after logging in,
 * and checks what they show against what the server answers for the same query. Each test builds
 * the body a screen would send from the saved login and asks the server directly through
 * serverAnswer or wrappedAnswer. It then waits with waitFor until the screen's list reaches the
 * same size before comparing rows. Some tests change the saved login's dates or token and save it
 * back before building or refreshing a screen, so the screen reads the changed values. The login
 * is read again before each test.
 */
package pro.bee.android.com.mybeepro.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;

import pro.bee.android.com.mybeepro.AppTestBase;
import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.CallBean;
import pro.bee.android.com.mybeepro.bean.LoginResult;
import pro.bee.android.com.mybeepro.fragment.AllCustomerFragment;
import pro.bee.android.com.mybeepro.fragment.BaseFragment;
import pro.bee.android.com.mybeepro.fragment.ConnectCallFragment;
import pro.bee.android.com.mybeepro.fragment.OnlineCallFragment;
import pro.bee.android.com.mybeepro.fragment.UnconnectCallFragment;
import pro.bee.android.com.mybeepro.utils.MediaPlayerManager;
import pro.bee.android.com.mybeepro.utils.Utils;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataTest extends AppTestBase {
    /**
     * This is the login saved by logIn, read back before each test. Tests edit it and save it to
     * steer what the screens ask for.
     */
    private LoginResult.LoginBean login;

    @Before
    public void logInFirst() {
        logIn("zhangsan", "123456");
        login = MyApplication.getInstance().readerShareLogin();
    }

    /**
     * Builds the body a screen sends: the login's token, 400 number, active id and date range,
     * then extra fields given as name, value pairs, so query("type", "2") adds type=2. An odd
     * number of fields throws ArrayIndexOutOfBoundsException.
     */
    private JsonObject query(String... fields) {
        JsonObject json = new JsonObject();
        json.addProperty("tokenID", login.getToken());
        json.addProperty("number400", login.getNumber400());
        json.addProperty("activeID", login.getActiveID());
        json.addProperty("beginDate", login.getBeginDate());
        json.addProperty("endDate", login.getEndDate());
        for (int i = 0; i < fields.length; i += 2) {
            json.addProperty(fields[i], fields[i + 1]);
        }
        return json;
    }

    /**
     * Returns the first fragment of the given type that the activity's fragment manager holds. A
     * page that has not been created yet fails the test with an AssertionError.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(CustomerDetailActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no page " + type);
    }

    /** The bean that the stand-in's wrapped answer carries as JSON text in "message". */
    private static JsonObject wrappedAnswer(String path, JsonObject json) throws IOException {
        // The outer answer's message string is parsed as a second document. A message that is not
        // a JSON object makes getAsJsonObject throw.
        return JsonParser.parseString(serverAnswer(path, json).get("message").getAsString()).getAsJsonObject();
    }

    /**
     * The count buttons are Buttons, and once loaded their text holds the label with the count in
     * parentheses.
     */
    private static String text(CustomerDetailActivity activity, int id) {
        return ((Button) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void customersShowTheServersCountsAndEachList() throws Exception {
        CustomerDetailActivity activity = Robolectric.buildActivity(CustomerDetailActivity.class,
                new Intent().putExtra("title", "来客明细")).setup().get();
        // type 2 asks for all customers. Its pageData holds the three counts the buttons show, and
        // its lists array holds the rows of the first page.
        JsonObject all = wrappedAnswer("active.do?p=queryClientIndexDetial", query("type", "2"));
        JsonObject counts = all.getAsJsonObject("pageData");
        // Until the answer comes, the button shows no parentheses, so a parenthesis marks the
        // counts as loaded.
        waitFor(() -> text(activity, R.id.btn_coming_call).contains("("));
        assertEquals("所有客户(" + counts.get("allClientNum") + ")", text(activity, R.id.btn_all_customer));
        assertEquals("客户来电(" + counts.get("clientTelNum") + ")", text(activity, R.id.btn_coming_call));
        assertEquals("在线预约(" + counts.get("onlineBookingNum") + ")", text(activity, R.id.btn_online_appoint));

        // The stand-in counts the calls of its data file for that 400 number and range.
        int calls = 0;
        for (JsonElement call : JsonParser.parseReader(new FileReader(StandInServer.DATA_FILE)).getAsJsonObject().getAsJsonArray("calls")) {
            // The day is the first ten characters of incomingtime, the yyyy-MM-dd part, so plain
            // string comparison orders days correctly, and both ends of the range are inclusive.
            String day = call.getAsJsonObject().get("incomingtime").getAsString().substring(0, 10);
            if (call.getAsJsonObject().get("number400").getAsString().equals("4001001001")
                    && day.compareTo("2026-12-16") >= 0 && day.compareTo("2026-12-31") <= 0) {
                calls++;
            }
        }
        // clientTelNum must equal this recount, so the server counts every call in range, whether
        // answered or not; the answered count below relies on that.
        assertEquals(calls, counts.get("clientTelNum").getAsInt());

        AllCustomerFragment allPage = page(activity, AllCustomerFragment.class);
        // The all-customers page has loaded once its list holds as many rows as the server's lists
        // array, and row 0 must then match the server's first caller.
        waitFor(() -> allPage.mList.size() == all.getAsJsonArray("lists").size());
        assertEquals(all.getAsJsonArray("lists").get(0).getAsJsonObject().get("caller").getAsString(), allPage.mList.get(0).getCaller());

        ViewPager pager = activity.findViewById(R.id.viewpager_customer_detail);
        // The incoming-call button opens the pop group without moving the pager. Picking
        // unanswered then moves to page 1, hides the group and leaves the call button selected.
        activity.findViewById(R.id.btn_coming_call).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pop_group).getVisibility());
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.rb_pop_unconnect).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.pop_group).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_coming_call).isSelected());
        // type 0 asks for unanswered calls, and none of them carries a recording path.
        int unanswered = wrappedAnswer("active.do?p=queryClientIndexDetial", query("type", "0")).getAsJsonArray("lists").size();
        UnconnectCallFragment unansweredPage = page(activity, UnconnectCallFragment.class);
        waitFor(() -> unansweredPage.mList.size() == unanswered);
        for (CallBean call : unansweredPage.mList) {
            assertTrue(call.getRecordpath().isEmpty());
        }

        // The button opens the pop group again before connected is picked, which moves the pager
        // to page 2.
        activity.findViewById(R.id.btn_coming_call).performClick();
        activity.findViewById(R.id.rb_pop_connect).performClick();
        assertEquals(2, pager.getCurrentItem());
        ConnectCallFragment answeredPage = page(activity, ConnectCallFragment.class);
        // Answered calls are all calls less the unanswered ones, and each has a recording path.
        int answered = calls - unanswered;
        waitFor(() -> answeredPage.mList.size() == answered);
        for (CallBean call : answeredPage.mList) {
            assertFalse(call.getRecordpath().isEmpty());
        }

        // Online booking is page 3. Its rows come from a separate request whose array is named
        // Data.
        activity.findViewById(R.id.btn_online_appoint).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.btn_online_appoint).isSelected());
        OnlineCallFragment bookings = page(activity, OnlineCallFragment.class);
        JsonArray booked = wrappedAnswer("fourHundred.do?p=queryFourHundBookingList", query()).getAsJsonArray("Data");
        // booked.size() > 0 keeps the wait from passing on an empty answer, since row 0 is read
        // next.
        waitFor(() -> bookings.mList.size() == booked.size() && booked.size() > 0);
        // Rows are built by calling the adapter directly with no recycled view, so each call
        // reflects the list's current state.
        View row = bookings.adapter.getView(0, null, bookings.listView);
        assertEquals(booked.get(0).getAsJsonObject().get("tel").getAsString(), ((TextView) row.findViewById(R.id.item_online_phone)).getText().toString());
        // The shown booking time is a date, hour and minute, with the seconds always 00.
        assertTrue(((TextView) row.findViewById(R.id.item_online_date)).getText().toString().matches("2026-12-\\d\\d \\d\\d:\\d\\d:00"));
    }

    /**
     * Fakes a pull-down: press near the top, drag down in two moves to 300 pixels and release, far
     * enough for the list to start refreshing.
     */
    private static void pull(PullToRefreshListView list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    /**
     * Reads which drawable resource the row's play icon was made from, so the play and stop icons
     * can be told apart.
     */
    private static int iconOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.item_record_icon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * MediaPlayerManager keeps its player in a private field, so reflection reads the current
     * player from the singleton.
     */
    private static MediaPlayer player() throws Exception {
        Field field = MediaPlayerManager.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        return (MediaPlayer) field.get(MediaPlayerManager.getInstance());
    }

    @Test
    public void answeredCallsRefreshPlayAndDial() throws Exception {
        CustomerDetailActivity activity = Robolectric.buildActivity(CustomerDetailActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager_customer_detail)).setCurrentItem(2);
        // Setting the pager to item 2 above makes the answered-calls page load.
        ConnectCallFragment answered = page(activity, ConnectCallFragment.class);
        waitFor(() -> answered.mList.size() > 1);
        int rows = answered.mList.size();
        // A pull clears the list at once and then fills it again with the same number of rows.
        pull(answered.refreshListView);
        assertEquals(0, answered.mList.size());
        waitFor(() -> answered.mList.size() > 0);
        assertEquals(rows, answered.mList.size());

        // Each recording path is registered with the shadow media player as 60 seconds long, so
        // preparing it succeeds.
        for (CallBean recorded : answered.mList) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getRecordpath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        View first = answered.adapter.getView(0, null, answered.listView);
        CallBean call = answered.mList.get(0);
        assertEquals(call.getCaller(), ((TextView) first.findViewById(R.id.item_phone_number)).getText().toString());
        // Row text follows the bean: the caller, the incoming day as yyyy-MM-dd and the talk time
        // through secToTime.
        assertEquals(Utils.formatDate(call.getIncomingtime(), "yyyy-MM-dd"), ((TextView) first.findViewById(R.id.item_phone_date)).getText().toString());
        assertEquals(Utils.secToTime(call.getTalkinterval()), ((TextView) first.findViewById(R.id.item_record_Length)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_record_icon).getVisibility());
        // The icon cycles from play to stop and back: a first click starts playback once the main
        // looper runs, and a second click pauses it.
        assertEquals(R.mipmap.icon_bofang, iconOf(first));
        first.findViewById(R.id.item_record_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.icon_stop, iconOf(first));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
        first.findViewById(R.id.item_record_icon).performClick();
        assertEquals(R.mipmap.icon_bofang, iconOf(first));
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player()).getState());
        // A third click plays again. The bean's play flag, not the old view, decides the icon that
        // a freshly built row gets.
        first.findViewById(R.id.item_record_icon).performClick();
        assertTrue(answered.mList.get(0).getPlay());
        assertEquals(R.mipmap.icon_stop, iconOf(answered.adapter.getView(0, null, answered.listView)));
        // Starting row 1 clears row 0's flag, so only one row plays at a time and only that row
        // shows the stop icon.
        answered.adapter.getView(1, null, answered.listView).findViewById(R.id.item_record_icon).performClick();
        assertFalse(answered.mList.get(0).getPlay());
        assertTrue(answered.mList.get(1).getPlay());
        assertEquals(R.mipmap.icon_bofang, iconOf(answered.adapter.getView(0, null, answered.listView)));
        assertEquals(R.mipmap.icon_stop, iconOf(answered.adapter.getView(1, null, answered.listView)));
        // A pause while the second recording still loads keeps it from starting.
        MediaPlayer loading = player();
        // loading is taken before the click, so the check reads the player that row 1 was given,
        // after idle has run any pending callbacks.
        answered.adapter.getView(1, null, answered.listView).findViewById(R.id.item_record_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(loading).getState() == ShadowMediaPlayer.State.STARTED);

        // Position 1 is the first call, since position 0 is the list header. The click asks
        // whether to call that caller.
        answered.listView.performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("呼叫:" + answered.mList.get(0).getCaller(), shadowOf(dialog).getMessage().toString());
        // The positive button starts a dial intent rather than a direct call, with the caller's
        // number as a tel: URI.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + answered.mList.get(0).getCaller(), dial.getData().toString());

        // After a refresh to fewer rows than the row last played, the row left still plays.
        login.setEndDate("2026-12-17");
        // The refresh reads the saved login, so the shorter range takes effect on the next pull,
        // and the answer then holds a single row.
        MyApplication.getInstance().saveShareLogin(login);
        pull(answered.refreshListView);
        waitFor(() -> answered.mList.size() > 0);
        assertEquals(1, answered.mList.size());
        answered.adapter.getView(0, null, answered.listView).findViewById(R.id.item_record_icon).performClick();
        assertTrue(answered.mList.get(0).getPlay());
    }

    @Test
    public void emptyAnswersSayDataIsEmptyAndEndTheRefresh() {
        // A range with no calls makes the server answer with empty lists.
        login.setBeginDate("2030-01-01");
        login.setEndDate("2030-01-02");
        MyApplication.getInstance().saveShareLogin(login);
        CustomerDetailActivity activity = Robolectric.buildActivity(CustomerDetailActivity.class).setup().get();
        BaseFragment[] pages = {page(activity, AllCustomerFragment.class), page(activity, UnconnectCallFragment.class)};
        // The first load of each of the two pages reports the empty answer with a toast, so two
        // toasts mark both as done.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("数据为空", ShadowToast.getTextOfLatestToast());
        for (BaseFragment page : pages) {
            // The toast count is taken before the refresh so the wait can compare against it. Each
            // manual refresh must add exactly one toast and leave the list empty.
            int toasts = ShadowToast.shownToastCount();
            page.refreshListView.autoRefresh();
            waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
            assertEquals(0, page.mList.size());
        }
    }

    @Test
    public void customersWithAnExpiredTokenSayToLogInAgain() {
        // The server does not accept this token, so the screen must tell the user to log in again.
        login.setToken("expired");
        MyApplication.getInstance().saveShareLogin(login);
        Robolectric.buildActivity(CustomerDetailActivity.class).setup();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyFiguresListOneRowADayWithTheRightFigure() throws Exception {
        // The daily answer has 16 days. Each list adds a header row at position 0, so the adapter
        // counts 17 and day 0 is row 1.
        JsonArray days = serverAnswer("clciknumber.do?p=queryclickPageDate", query()).getAsJsonArray("data");
        assertEquals(16, days.size());
        // figures maps screen types 1 to 6 onto the field their rows show, at index type - 1.
        // Types 3 and 4 both show clickNumber, and types 5 and 6 add a percent sign, so type 5
        // shows ctr with %.
        String[] figures = {"viewNumber", "mobileViewNumber", "clickNumber", "clickNumber", "ctr", "mobileCTR"};
        for (int type = 1; type <= 6; type++) {
            // The title extra is the same for every type, so only type decides which figure is
            // shown.
            LookDetailActivity look = Robolectric.buildActivity(LookDetailActivity.class,
                    new Intent().putExtra("type", type).putExtra("title", "PC端展示量")).setup().get();
            waitFor(() -> look.listView.getAdapter().getCount() == 1 + days.size());
            View row = look.listView.getAdapter().getView(1, null, look.listView);
            JsonObject day = days.get(0).getAsJsonObject();
            assertEquals("2026-12-16", ((TextView) row.findViewById(R.id.item_date)).getText().toString());
            assertEquals(day.get(figures[type - 1]).getAsString(), ((TextView) row.findViewById(R.id.item_number)).getText().toString());
            assertEquals(type >= 5 ? "%" : "", ((TextView) row.findViewById(R.id.item_title_type)).getText().toString());
        }
    }

    @Test
    public void keywordsShowCountsAndRankedPagesInStepWithTheButtons() throws Exception {
        KeywordActivity activity = Robolectric.buildActivity(KeywordActivity.class, new Intent().putExtra("title", "关键字")).setup().get();
        assertEquals("统计周期：2026-12-16至2026-12-31", ((TextView) activity.findViewById(R.id.tv_keyword_period)).getText().toString());
        // keywordType ALL gives the per-type counts in typeNum. Each button shows its type's name
        // with that count, or 0 if the type is absent.
        JsonObject allKeywords = serverAnswer("clciknumber.do?p=queryKeywordList", query("keywordType", "ALL")).getAsJsonObject("data");
        String[] types = {"keyword_brand", "keyword_jingping", "keyword_area", "keyword_common"};
        String[] names = {"品牌词", "竞品词", "区域词", "通用词"};
        int[] buttons = {R.id.btn_keyword_brand, R.id.btn_keyword_contend, R.id.btn_keyword_region, R.id.btn_keyword_common};
        // A parenthesis in the first button marks the counts as loaded.
        waitFor(() -> ((Button) activity.findViewById(buttons[0])).getText().toString().contains("("));
        ViewPager pager = activity.findViewById(R.id.viewpager_keyword);
        for (int i = 0; i < 4; i++) {
            int count = 0;
            for (JsonElement type : allKeywords.getAsJsonArray("typeNum")) {
                if (type.getAsJsonObject().get("keywordType").getAsString().equals(types[i])) {
                    count = type.getAsJsonObject().get("keywordNum").getAsInt();
                }
            }
            assertEquals(names[i] + "(" + count + ")", ((Button) activity.findViewById(buttons[i])).getText().toString());
            // Clicking button i moves the pager to page i and selects that button only.
            activity.findViewById(buttons[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j, activity.findViewById(buttons[j]).isSelected());
            }
            // Each type's list is requested separately. Its page's ListView is found through the
            // tag that FragmentPagerAdapter gives page i.
            JsonArray expected = serverAnswer("clciknumber.do?p=queryKeywordList", query("keywordType", types[i])).getAsJsonObject("data").getAsJsonArray("list");
            ListView list = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i)
                    .getView().findViewById(android.R.id.list);
            // Row 0 is a header, so the top keyword is row 1. It is numbered 1, and its click
            // probability is shown followed by %.
            waitFor(() -> list.getAdapter().getCount() == 1 + expected.size());
            View row = list.getAdapter().getView(1, null, list);
            JsonObject top = expected.get(0).getAsJsonObject();
            assertEquals("1", ((TextView) row.findViewById(R.id.tv_keyword_item_number)).getText().toString());
            assertEquals(top.get("keyName").getAsString(), ((TextView) row.findViewById(R.id.tv_keyword_item_keyword)).getText().toString());
            assertEquals(top.get("viewNum").getAsString(), ((TextView) row.findViewById(R.id.tv_keyword_item_viewnumber)).getText().toString());
            assertEquals(top.get("clickNumber").getAsString(), ((TextView) row.findViewById(R.id.tv_keyword_item_clicknumber)).getText().toString());
            assertEquals(top.get("clickProbability").getAsString() + "%", ((TextView) row.findViewById(R.id.tv_keyword_item_clickrate)).getText().toString());
        }
        // Moving the pager directly updates the selected button too, so swipes and clicks stay in
        // step.
        pager.setCurrentItem(1);
        assertTrue(activity.findViewById(buttons[1]).isSelected());
        assertFalse(activity.findViewById(buttons[3]).isSelected());
    }
}
