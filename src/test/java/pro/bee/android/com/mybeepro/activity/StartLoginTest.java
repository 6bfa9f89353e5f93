/*
 * Robolectric tests drive the app's start, login, logout and password-change screens and check
 * where each flow leads. Sessions come from the AppTestBase helpers logIn and tryLogIn. Tests read
 * the saved login back through MyApplication.readerShareLogin, so a test that needs a session logs
 * in before it builds the screen under test. startAndRunSplash runs the welcome screen's clock
 * forward and returns the class it opened, so one helper checks both the logged-out route and the
 * saved-login route.
 */
package pro.bee.android.com.mybeepro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pro.bee.android.com.mybeepro.AppTestBase;
import pro.bee.android.com.mybeepro.MainActivity;
import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;
import pro.bee.android.com.mybeepro.bean.LoginResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartLoginTest extends AppTestBase {

    /**
     * Advances the main looper 200 ms and checks that the first animation frame shows. It then
     * advances 3 s more, after which the last frame and the ad image must be showing and the
     * welcome screen must have started its next activity. Only that activity's class name is
     * returned.
     */
    private static String startAndRunSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ImageView frame = welcome.findViewById(R.id.welcome_bg);
        assertEquals(R.mipmap.play_01, shadowOf(frame.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.mipmap.play_75, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ad_bg).getVisibility());
        // The shadow hands out each started intent once, so it is read a single time here.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void startWithoutLoginPlaysFramesThenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), startAndRunSplash());
    }

    @Test
    public void startWithSavedLoginOpensMain() {
        logIn("zhangsan", "123456");
        assertEquals("A104", MyApplication.getInstance().readerShareLogin().getActiveID());
        assertEquals(MainActivity.class.getName(), startAndRunSplash());
    }

    @Test
    public void logInSavesTheLoginAndTheUserName() {
        LoginActivity login = logIn("zhangsan", "123456");
        assertTrue(login.isFinishing());
        LoginResult.LoginBean saved = MyApplication.getInstance().readerShareLogin();
        assertNotNull(saved.getToken());
        assertEquals("4001001001", saved.getNumber400());
        assertEquals("P001", saved.getPropertiesID());
        // The user name is kept apart from the saved login, in the private preferences file
        // userinfo under the key username.
        assertEquals("zhangsan", login.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("username", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = tryLogIn("zhangsan", "wrong");
        // The server's reply comes back later, so the test waits for a toast to exist before it
        // reads the text. A failed login then starts no screen and saves no login.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(MyApplication.getInstance().readerShareLogin());
    }

    @Test
    public void forgotPasswordLinkOpensItsScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        assertEquals(ForgetPassWordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutForgetsTheLogin() {
        logIn("zhangsan", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_log_out).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(MyApplication.getInstance().readerShareLogin());
        // Running the splash again proves the saved login is gone, not just that the login screen
        // was opened.
        assertEquals(LoginActivity.class.getName(), startAndRunSplash());
    }

    /**
     * Fills the old, new and confirm fields of a fresh FixSecret and presses its confirm button.
     * The activity is returned so callers can read its fields, toasts and started screen.
     */
    private static FixSecret fixSecret(String old, String newPassword, String confirm) {
        FixSecret fix = Robolectric.buildActivity(FixSecret.class).setup().get();
        ((EditText) fix.findViewById(R.id.et_old_secret)).setText(old);
        ((EditText) fix.findViewById(R.id.new_secret)).setText(newPassword);
        ((EditText) fix.findViewById(R.id.sure_new_secret)).setText(confirm);
        fix.findViewById(R.id.sure_btn).performClick();
        return fix;
    }

    @Test
    public void fixPasswordWithDifferentNewPasswordsSendsNothing() {
        logIn("zhangsan", "123456");
        // The dialog count is taken before the attempt. The mismatch must be caught before any
        // request is sent, so no progress dialog may appear.
        int dialogs = ShadowDialog.getShownDialogs().size();
        FixSecret fix = fixSecret("123456", "abc", "abd");
        assertEquals("两次输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatch clears both new-password fields but keeps the old password as typed.
        assertEquals("", ((EditText) fix.findViewById(R.id.new_secret)).getText().toString());
        assertEquals("", ((EditText) fix.findViewById(R.id.sure_new_secret)).getText().toString());
        assertEquals("123456", ((EditText) fix.findViewById(R.id.et_old_secret)).getText().toString());
        assertEquals("no request, no progress dialog", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fixPasswordChangesItOnTheServer() {
        logIn("wangwu", "111111");
        FixSecret fix = fixSecret("111111", "222222", "222222");
        // A successful change opens LoginActivity, shows a success toast and finishes FixSecret.
        assertEquals(LoginActivity.class.getName(), waitForStarted(fix).getComponent().getClassName());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fix.isFinishing());
        // The old password is then refused and the new one accepted, which shows the change
        // reached the server. This is the only test that uses wangwu, and it changes that user's
        // password.
        tryLogIn("wangwu", "111111");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn("wangwu", "222222");
    }

    @Test
    public void fixPasswordWithWrongOldPasswordShowsTheServersMessage() {
        logIn("zhangsan", "123456");
        FixSecret fix = fixSecret("000000", "abc", "abc");
        // The server's message is awaited, and the screen starts nothing on this failure.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(fix).getNextStartedActivity());
    }
}
