package pro.bee.android.com.mybeepro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import pro.bee.android.com.mybeepro.activity.LoginActivity;
import pro.bee.android.com.mybeepro.net.HttpAPI;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against one stand-in server for the whole test run, which the
 * honeybee.url setting points the app at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Requests to HOME_URL + "echo": method, query, content type and body as text; "drop" answers nothing. */
    public static final BlockingQueue<String[]> ECHOED = new LinkedBlockingQueue<>();

    static {
        if (System.getProperty("honeybee.url") == null) {
            try {
                HttpServer server = StandInServer.start(0, StandInServer.DATA_FILE);
                server.createContext("/honeybee-client/echo", exchange -> {
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    ECHOED.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().getRawQuery(),
                            exchange.getRequestHeaders().getFirst("Content-Type"), new String(body, StandardCharsets.UTF_8)});
                    byte[] answer = "{\"type\":\"SUCESSS\"}".getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, answer.length);
                    exchange.getResponseBody().write(answer);
                    exchange.close();
                });
                server.createContext("/honeybee-client/drop", exchange -> exchange.close());
                System.setProperty("honeybee.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/honeybee-client/");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The stand-in's own answer to a POST of json to path, for comparing with what a screen shows. */
    public static JsonObject serverAnswer(String path, JsonObject json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(HttpAPI.HOME_URL + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(json.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Runs the main looper until condition holds, as the HTTP answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next activity the given one starts, waiting for it. */
    public static Intent waitForStarted(Activity activity) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Types the user name and password into a new log-in screen and taps log in. */
    public static LoginActivity tryLogIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs in through the log-in screen, as a user does, and returns that screen. */
    public static LoginActivity logIn(String userName, String password) {
        LoginActivity login = tryLogIn(userName, password);
        assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
        return login;
    }
}
