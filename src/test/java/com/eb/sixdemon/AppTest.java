package com.eb.sixdemon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eb.baselibrary.util.PreferenceManager;
import com.eb.baselibrary.util.UserUtil;
import com.eb.sixdemon.network.Url;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import replacement.Server;

/**
 * Base of the app's tests: the replacement server runs on loopback and the app points at it.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    private static int phones;

    @BeforeClass
    public static void startServer() {
        Url.baseUrl = "http://127.0.0.1:" + Server.start();
        System.setProperty("host", "127.0.0.1");
        System.setProperty("port", String.valueOf(Server.socketPort()));
    }

    @After
    public void idleAfter() throws Exception {
        idle(); // ButterKnife re-enables its click listeners only on an idle main looper
        resetPreferences();
        // no screen of a test answers the events of the next one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** PreferenceManager keeps the first application's preferences in a static: the next test's app must init its own. */
    public static void resetPreferences() throws Exception {
        Field field = PreferenceManager.class.getDeclaredField("mPreferencemManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's clock on by d. */
    public static void later(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** A phone no user has yet (the server registers an unknown phone on login). */
    public static String newPhone() {
        return String.format("1390%03d%04d", System.nanoTime() % 1000, ++phones);
    }

    /** Idles the main looper until the condition holds (requests run on background threads). */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in as a user of the server's data, as LoginActivity stores it; gives the login's data. */
    public static JsonObject loginAs(String phone) {
        get("/app/login/getCode?type=1&userPhone=" + phone);
        JsonObject data = new Gson().fromJson(get("/app/login/login?userPhone=" + phone + "&code=" + Server.codeFor(phone)),
                JsonObject.class).getAsJsonObject("data");
        UserUtil.getInstanse().setToken(data.get("token").getAsString());
        UserUtil.getInstanse().setUserId(data.get("userId").getAsString());
        UserUtil.getInstanse().setLogin(true);
        return data;
    }

    /** A plain request to the server, outside the app. */
    public static String get(String path) {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(Url.baseUrl + path)
                .header("Authorization", UserUtil.getInstanse().getToken()).build()).execute()) {
            return r.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        idle();
    }
}
