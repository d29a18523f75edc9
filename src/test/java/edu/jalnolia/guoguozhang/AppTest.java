package edu.jalnolia.guoguozhang;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.storage.UploadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.bean.User;
import edu.jalnolia.guoguozhang.download.DownloadManager;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.polyv.util.AutoTimerTools;
import edu.jalnolia.guoguozhang.utils.URLPath;

import static org.junit.Assert.assertTrue;

/** Base of the app's tests: a fresh backend stand-in per test, the app pointed at it, and helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    protected BackendServer server;

    @Before
    public void startServer() {
        server = new BackendServer();
        server.start();
        URLPath.DOMAIN = server.url();
        PolyvSDKClient.getInstance().setVideoHost(server.url() + "polyv/");
        UploadManager.setUploadHost(server.url() + "qiniu/upload");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The app's singletons hold this test's Application, Looper and base URL: the next test builds its own.
        reset(SimpleRetrofitUtils.class, "mRetrofitUtils");
        reset(UserCenter.class, "singletonInstance");
        reset(PolyvDownloadSQLiteHelper.class, "sqLiteHelper");
        reset(DownloadManager.class, "downloadManager");
        reset(AutoTimerTools.class, "sInstance");
    }

    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper (and the clock) until the condition holds, letting request threads finish. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending requests answer and their results reach the screen. */
    protected static void settle() {
        final long end = System.currentTimeMillis() + 400;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c.get();
    }

    /** The next activity the app started, started for real. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent intent = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return start(expected, intent);
    }

    protected static Intent nextIntent() {
        return Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown on the screen, in order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    protected static String screen(Activity a) {
        return String.join(" | ", texts(a.getWindow().getDecorView()));
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("no view " + id, v != null);
        v.performClick();
        settle();
    }

    /** Signs the account in as the login screen would, and stores it in UserCenter. */
    protected User signIn() {
        call("user/sendSms", "{\"mobile\":\"" + PHONE + "\",\"codeType\":\"0\"}");
        JsonObject d = call("user/login", "{\"mobile\":\"" + PHONE + "\",\"pwd\":\"" + PASSWORD + "\",\"validCode\":\"\"}")
                .getAsJsonObject("data");
        User u = new User();
        u.setToken(d.get("token").getAsString());
        u.setUid(String.valueOf(d.get("id").getAsInt()));
        u.setMobile(PHONE);
        u.setNickName(d.get("nickName").getAsString());
        UserCenter.getInstance().setUser(u);
        return u;
    }

    protected String token() {
        return UserCenter.getInstance().getToken();
    }

    /** A direct call to the backend stand-in, as another device would make it. */
    protected JsonObject call(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "newapi/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JsonParser.parseString(s.next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
