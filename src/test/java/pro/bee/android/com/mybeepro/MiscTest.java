/*
 * Exercises the app's smaller screens and helpers under Robolectric: info screens that close on
 * back, data items that open a detail page, the shared progress, error and message dialogs, the
 * HTTP helpers against the echo server, JSON parsing, the application's activity stack and device
 * queries, and several utility classes. Each test builds what it needs through Robolectric or the
 * inherited helpers logIn, tryLogIn, waitFor and waitForStarted. HTTP answers arrive on other
 * threads, so results are written into one-slot arrays that waitFor polls. Toast and dialog checks
 * read only the latest one shown, so the order of calls within a test matters.
 */
package pro.bee.android.com.mybeepro;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import pro.bee.android.com.mybeepro.activity.AboutBeeActivity;
import pro.bee.android.com.mybeepro.activity.BigDataWayActivity;
import pro.bee.android.com.mybeepro.activity.CloudShemeActivity;
import pro.bee.android.com.mybeepro.activity.DataActivity;
import pro.bee.android.com.mybeepro.activity.ForgetPassWordActivity;
import pro.bee.android.com.mybeepro.activity.LoginActivity;
import pro.bee.android.com.mybeepro.activity.OToOActivity;
import pro.bee.android.com.mybeepro.activity.UrlDetailActivity;
import pro.bee.android.com.mybeepro.base.BaseActivity;
import pro.bee.android.com.mybeepro.bean.HouseNameResult;
import pro.bee.android.com.mybeepro.bean.ResultBean;
import pro.bee.android.com.mybeepro.net.HttpAPI;
import pro.bee.android.com.mybeepro.net.HttpData;
import pro.bee.android.com.mybeepro.net.HttpInvoke;
import pro.bee.android.com.mybeepro.utils.Initxutil;
import pro.bee.android.com.mybeepro.utils.MessageUtil;
import pro.bee.android.com.mybeepro.utils.ParseJson;
import pro.bee.android.com.mybeepro.utils.PasswordUtil;
import pro.bee.android.com.mybeepro.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MiscTest extends AppTestBase {

    @Test
    public void infoScreensShowTheirTitleAndCloseOnBack() {
        // screens and titles are parallel: index i pairs a screen class with the string resource
        // its title bar must show. Adding a screen means adding to both at the same position,
        // since the loop runs over titles.length.
        List<Class<? extends Activity>> screens = Arrays.asList(AboutBeeActivity.class, BigDataWayActivity.class,
                CloudShemeActivity.class, OToOActivity.class, ForgetPassWordActivity.class);
        int[] titles = {R.string.about_bean, R.string.big_data_way, R.string.cloud_sheme, R.string.o_to_o, R.string.find_pass_word};
        for (int i = 0; i < titles.length; i++) {
            // setup() drives the activity through create, start and resume, so its views exist
            // before they are read.
            Activity screen = Robolectric.buildActivity(screens.get(i)).setup().get();
            assertEquals(screen.getString(titles[i]), ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
            // The view with id left is the back control; clicking it must finish the screen, which
            // isFinishing reports at once.
            screen.findViewById(R.id.left).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void dataItemsOpenTheirPageTitledWithTheItem() {
        DataActivity data = Robolectric.buildActivity(DataActivity.class).setup().get();
        assertEquals("数据", ((TextView) data.findViewById(R.id.txt_title)).getText().toString());
        // Each item's own label becomes the title extra of the UrlDetailActivity it opens, and the
        // loop checks that pairing for every item.
        int[] items = {R.id.total_visitors, R.id.offline_activity, R.id.click_rate, R.id.conversion_rate, R.id.launch_days, R.id.display_quantity};
        for (int item : items) {
            data.findViewById(item).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            Intent intent = shadowOf(data).getNextStartedActivity();
            assertEquals(UrlDetailActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(((TextView) data.findViewById(item)).getText().toString(), intent.getCharSequenceExtra("title").toString());
        }
    }

    @Test
    public void screensShowProgressErrorsAndMessages() {
        // A login attempt shows a ProgressDialog while its request runs, and the dialog must be
        // gone once the next activity has started.
        LoginActivity login = tryLogIn("lisi", "654321");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitForStarted(login);
        assertFalse(progress.isShowing());

        BaseActivity screen = Robolectric.buildActivity(AboutBeeActivity.class).setup().get();
        // Status 0 maps to the time-out message, and any other status tested here, 500, maps to
        // the general network error.
        screen.httpError(0);
        assertEquals(screen.getString(R.string.network_time_out), ShadowToast.getTextOfLatestToast());
        screen.httpError(500);
        assertEquals(screen.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // A null result falls back to a fixed failure text, while a ResultBean shows its own
        // message, so the server's text reaches the user unchanged.
        screen.msgError(null);
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
        ResultBean refused = new ResultBean();
        refused.setMessage("登录已失效");
        screen.msgError(refused);
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());

        // BaseActivity.toastPrintShort shows a custom dialog, not a toast: its dialog_title
        // carries the text, and its single dialog_button dismisses it.
        screen.toastPrintShort("保存成功");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("保存成功", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        Button ok = dialog.findViewById(R.id.dialog_button);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void getDataSendsTheGetAndHandsOnTheParsedBean() {
        // logIn stores the token that the request below sends as tokenID.
        logIn("zhangsan", "123456");
        Robolectric.buildActivity(AboutBeeActivity.class).setup();
        Map<String, Object> params = new HashMap<>();
        params.put("tokenID", MyApplication.getInstance().getToken());
        // A one-element array lets the callback, which runs on another thread, hand the bean back
        // to the test. waitFor polls it until it is set.
        ResultBean[] answer = new ResultBean[1];
        HttpData.getInstance().getData("properties.do?p=queryPropNameAll", params, HouseNameResult.class, bean -> answer[0] = bean);
        waitFor(() -> answer[0] != null);
        // The bean arrives already parsed as the HouseNameResult class that was passed in, so its
        // list can be read directly; index 1 is the second property in the server's list.
        assertEquals("滨江一号", ((HouseNameResult) answer[0]).getResult().get(1).getPropertiesName());
    }

    /**
     * Takes the next request the echo server recorded, waiting up to 10 seconds. As the tests
     * below read it, the array holds the method at 0, the URL at 1, the content type at 2 and the
     * body at 3.
     */
    private static String[] echoed() throws InterruptedException {
        String[] request = ECHOED.poll(10, TimeUnit.SECONDS);
        assertTrue("the request reached the server", request != null);
        return request;
    }

    @Test
    public void httpCallsReachTheServerWithWhatTheyWereGiven() throws Exception {
        Context context = Robolectric.buildActivity(AboutBeeActivity.class).setup().get();
        // Clearing ECHOED first keeps requests made by earlier screens or tests from being taken
        // as this test's.
        ECHOED.clear();
        String[] answer = new String[1];
        // RequestParams are appended to the GET query, so the path's own p=list and page=2 must
        // both appear in the URL. The callback joins status and body, giving 200 followed by the
        // JSON body.
        HttpInvoke.get("echo?p=list", new RequestParams("page", "2"), (status, content) -> answer[0] = status + content);
        String[] get = echoed();
        assertEquals("GET", get[0]);
        assertTrue(get[1].contains("p=list") && get[1].contains("page=2"));
        waitFor(() -> answer[0] != null);
        assertEquals("200{\"type\":\"SUCESSS\"}", answer[0]);

        // post sends the map as a JSON body, with the non-ASCII value kept as it is. A null
        // callback is accepted here.
        HttpInvoke.post(context, "echo", Collections.singletonMap("name", (Object) "蜜蜂"), null);
        String[] post = echoed();
        assertEquals("POST", post[0]);
        assertEquals("application/json", post[2]);
        assertEquals("{\"name\":\"蜜蜂\"}", post[3]);

        // Two temp files with distinct contents let the multipart bodies be told apart.
        File photo = File.createTempFile("photo", ".jpg");
        File second = File.createTempFile("second", ".jpg");
        Files.write(photo.toPath(), "PHOTO-BYTES".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "SECOND-BYTES".getBytes(StandardCharsets.UTF_8));
        HttpInvoke.postFile(context, "echo", photo, null);
        String[] file = echoed();
        // A single file goes as multipart form data under the part name img. Its file name is
        // picture.jpg whatever the temp file is called.
        assertTrue(file[2].startsWith("multipart/form-data"));
        assertTrue(file[3].contains("name=\"img\"") && file[3].contains("picture.jpg") && file[3].contains("PHOTO-BYTES"));
        // postFiles takes paths, not File objects, and sends every file in one request.
        HttpInvoke.postFiles(context, "echo", Arrays.asList(photo.getPath(), second.getPath()), null);
        String[] files = echoed();
        assertTrue(files[3].contains("PHOTO-BYTES") && files[3].contains("SECOND-BYTES"));

        // An upload that gets no answer still reaches its caller.
        Integer[] failed = new Integer[2];
        // Each callback fills its own slot, and both must report status 0, the same status that
        // httpError treats as a time-out.
        HttpInvoke.postFile(context, "drop", photo, (status, content) -> failed[0] = status);
        HttpInvoke.postFiles(context, "drop", Arrays.asList(photo.getPath()), (status, content) -> failed[1] = status);
        waitFor(() -> failed[0] != null && failed[1] != null);
        assertEquals(Arrays.asList(0, 0), Arrays.asList(failed));

        // httpPostXml takes a full URL, so HOME_URL is prefixed here, and the raw bytes must
        // arrive in the body.
        new HttpInvoke().httpPostXml(HttpAPI.HOME_URL + "echo", "<a>1</a>".getBytes(StandardCharsets.UTF_8), null);
        assertTrue(echoed()[3].contains("<a>1</a>"));
    }

    @Test
    public void parseJsonReadsBeansWithGsonAndFastjson() {
        // The type value SUCESSS is what makes isSuccess report true below.
        String json = "{\"type\":\"SUCESSS\",\"result\":[{\"propertiesID\":\"P1\",\"propertiesName\":\"A\",\"phone\":\"400\"}]}";
        HouseNameResult gson = (HouseNameResult) ParseJson.fromJson(json, HouseNameResult.class);
        assertTrue(gson.isSuccess());
        assertEquals("A", gson.getResult().get(0).getPropertiesName());
        // On broken JSON, fromJson still returns a bean, one that reports failure, while
        // fromJsonObject and json2Beans return null. Callers must check for the matching case.
        assertFalse(ParseJson.fromJson("{broken", HouseNameResult.class).isSuccess());
        assertNull(ParseJson.fromJsonObject("{broken", HouseNameResult.class));
        assertEquals("400", ParseJson.json2Beans(json, HouseNameResult.class).getResult().get(0).getPhone());
        // json2BeansList reads a top-level array into a list of the nested bean type.
        assertEquals("P2", ParseJson.json2BeansList("[{\"propertiesID\":\"P2\"}]", HouseNameResult.HouseNameBean.class).get(0).getPropertiesID());
        assertNull(ParseJson.json2Beans("{broken", HouseNameResult.class));
    }

    @Test
    public void applicationKeepsTheActivityStack() {
        MyApplication app = MyApplication.getInstance();
        Activity first = Robolectric.buildActivity(AboutBeeActivity.class).setup().get();
        Activity second = Robolectric.buildActivity(OToOActivity.class).setup().get();
        Activity third = Robolectric.buildActivity(DataActivity.class).setup().get();
        // first is pushed twice and removed once. Because finishAllActivity then leaves it
        // running, a repeated push must not leave a second entry on the stack.
        app.pushActivity(first);
        app.pushActivity(first);
        app.pushActivity(second);
        app.pushActivity(third);
        app.removeActivity(first);
        // finishActivity finishes the given activity at once, and finishAllActivity then finishes
        // what is left, here third.
        app.finishActivity(second);
        assertTrue(second.isFinishing());
        app.finishAllActivity();
        assertTrue(third.isFinishing());
        assertFalse("pushed once, removed once", first.isFinishing());
    }

    @Test
    public void applicationReadsChannelMetaDataAndDeviceInfo() throws Exception {
        MyApplication app = MyApplication.getInstance();
        File apk = File.createTempFile("app", ".apk");
        // The APK is a zip, and a META-INF entry name carries the channel: for the prefix channel,
        // the entry channel_abc_1 yields abc_1, everything after the prefix and its underscore.
        // The entries are empty, so the name alone carries the value.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.putNextEntry(new ZipEntry("META-INF/channel_abc_1"));
        }
        // Pointing sourceDir at the temp file makes getChannelFromApk open it instead of the app's
        // installed package.
        app.getApplicationInfo().sourceDir = apk.getPath();
        assertEquals("abc_1", app.getChannelFromApk("channel"));
        // A prefix with no matching entry gives an empty string, not null.
        assertEquals("", app.getChannelFromApk("market"));
        assertEquals("official", MyApplication.getAppMetaData(app));
        assertEquals(Build.VERSION.RELEASE, app.getSystemVersion());
        assertEquals(Build.MODEL, app.getPhoneModel());
        // The language comes back in lower case, with an underscore joining language and country.
        assertEquals("zh_cn", app.getLanguageEnv());
        // The phone-state permission must be granted before getIMEI runs, and the shadow
        // TelephonyManager supplies the device id it returns.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", app.getIMEI());
        // The image loader's disk cache must be an LruDiskCache, which removes the least recently
        // used files once its size limit is reached.
        assertTrue("the image cache keeps to its size", ImageLoader.getInstance().getDiskCache() instanceof LruDiskCache);
    }

    @Test
    public void initxutilChecksAndStores() {
        Context context = MyApplication.getInstance();
        assertTrue(Initxutil.isEmail("bee@example.com"));
        assertFalse(Initxutil.isEmail("bee@"));
        // A mobile number needs 11 digits and an accepted prefix: 138 passes and 128 fails.
        assertTrue(Initxutil.isMobile("13812345678"));
        assertFalse(Initxutil.isMobile("12812345678"));
        // isAbcAndNum needs both letters and digits and nothing else, so digits alone fail, and so
        // does a hyphen.
        assertTrue(Initxutil.isAbcAndNum(new StringBuffer("abc123")));
        assertFalse(Initxutil.isAbcAndNum(new StringBuffer("123456")));
        assertFalse(Initxutil.isAbcAndNum(new StringBuffer("abc-123")));
        // subZeroAndDot drops trailing zeros and then a bare decimal point: 1.500 becomes 1.5, and
        // 2.0 becomes 2.
        assertEquals("1.5", Initxutil.subZeroAndDot("1.500"));
        assertEquals("2", Initxutil.subZeroAndDot("2.0"));
        // getStr keeps the first n slash-separated parts: with n = 2, a/b/c/d gives a/b.
        assertEquals("a/b", Initxutil.getStr("a/b/c/d", 2));
        // The first-run flag starts true on fresh preferences and stays false once it is set.
        assertTrue(Initxutil.getIsFirstRun(context));
        Initxutil.setIsFirstRun(context, false);
        assertFalse(Initxutil.getIsFirstRun(context));
        // saveproductNP keeps the token and user id but stores an empty password. clearproductNP
        // empties them again, so the getters return empty strings rather than null.
        Initxutil.saveproductNP("token", "user", "secret", context);
        assertEquals("token", Initxutil.getProductTokenId(context));
        assertEquals("the password is not kept", "", Initxutil.getProductPassord(context));
        Initxutil.clearproductNP(context);
        assertEquals("", Initxutil.getProductUserId(context));
        EditText amount = new EditText(context);
        // After check, the field refuses a second decimal point, so setting 1.2. leaves 1.2.
        Initxutil.check(amount, context);
        amount.setText("1.2.");
        assertEquals("1.2", amount.getText().toString());
    }

    @Test
    public void passwordsMessagesLogsAndTimes() {
        Activity screen = Robolectric.buildActivity(AboutBeeActivity.class).setup().get();
        EditText password = new EditText(screen);
        // true shows the password as plain text; false sets the text class plus the password
        // variation, which masks it.
        PasswordUtil.changePasswordVisible(true, password);
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        PasswordUtil.changePasswordVisible(false, password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        // MessageUtil.toastPrintShort shows a real toast, unlike the BaseActivity method of the
        // same name, which opens a dialog.
        MessageUtil.toastPrintShort(screen, "已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // The activity manager is made to report a task whose top activity is this screen before
        // showMessage runs.
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(screen, AboutBeeActivity.class);
        shadowOf((android.app.ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        MessageUtil.showMessage(screen, "已过期", true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已过期", shadowOf(dialog).getMessage().toString());
        // The negative button leads to the screen finishing, and waitFor allows for that to happen
        // after the click returns.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(screen::isFinishing);

        // Each LogUtil logs under its tag only while debug mode is on. The i calls log, and the e
        // calls made with it off add nothing, so each tag ends with exactly one entry. Debug mode
        // is turned back on so later calls log again.
        pro.bee.android.com.mybeepro.utils.LogUtil.i("utils", "shown");
        pro.bee.android.com.mybeepro.net.LogUtil.i("net", "shown");
        pro.bee.android.com.mybeepro.utils.LogUtil.setDebugMode(false);
        pro.bee.android.com.mybeepro.net.LogUtil.setDebugMode(false);
        pro.bee.android.com.mybeepro.utils.LogUtil.e("utils", "hidden");
        pro.bee.android.com.mybeepro.net.LogUtil.e("net", "hidden");
        pro.bee.android.com.mybeepro.utils.LogUtil.setDebugMode(true);
        pro.bee.android.com.mybeepro.net.LogUtil.setDebugMode(true);
        assertEquals(1, ShadowLog.getLogsForTag("utils").size());
        assertEquals(1, ShadowLog.getLogsForTag("net").size());

        // secToTime gives mm:ss below an hour and hh:mm:ss from an hour up. 65 is 1 minute 5
        // seconds, giving 01:05; 3725 is 1 hour 2 minutes 5 seconds, giving 01:02:05.
        assertEquals("01:05", Utils.secToTime(65));
        assertEquals("01:02:05", Utils.secToTime(3725));
        // formatDate accepts epoch milliseconds either as a long or as a decimal string, and both
        // forms must format alike.
        assertEquals(Utils.formatDate(1797499320000L, "yyyy-MM-dd"), Utils.formatDate("1797499320000", "yyyy-MM-dd"));
    }
}
