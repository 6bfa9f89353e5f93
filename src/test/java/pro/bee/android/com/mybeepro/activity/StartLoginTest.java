package pro.bee.android.com.mybeepro.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import pro.bee.android.com.mybeepro.AppTestBase;
import pro.bee.android.com.mybeepro.MainActivity;
import pro.bee.android.com.mybeepro.MyApplication;
import pro.bee.android.com.mybeepro.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartLoginTest extends AppTestBase {

    private static String startAndRunSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ImageView frame = welcome.findViewById(R.id.welcome_bg);
        assertEquals(R.mipmap.play_01, shadowOf(frame.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.mipmap.play_75, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.ad_bg).getVisibility());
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
}
