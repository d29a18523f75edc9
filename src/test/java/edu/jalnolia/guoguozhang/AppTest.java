package edu.jalnolia.guoguozhang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.Billing;
import com.alipay.sdk.app.PayTask;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jinneng.edu.R;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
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
import edu.jalnolia.guoguozhang.mine.view.MineFragment;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.polyv.util.AutoTimerTools;
import edu.jalnolia.guoguozhang.utils.URLPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Base of the app's tests: a fresh backend stand-in per test, the app pointed at it, and helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    protected BackendServer server;
    /** The main page {@link #mineTab} opened, kept so the user can leave it and come back. */
    protected ActivityController<MainActivity> main;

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

    /** The backend stand-in's state: while a test holds its lock, the backend answers nothing. */
    protected Object backendState() throws ReflectiveOperationException {
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        return api.get(server);
    }

    /** Runs the steps and returns what a phone's app would die of: a reply's crash lands in RxJava's error handler here. */
    protected static List<Throwable> crashesWhile(Runnable steps) {
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            steps.run();
        } finally {
            RxJavaPlugins.reset();
        }
        return crashes;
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
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return c.get();
    }

    /** The next activity the app started, started for real. */
    protected static <T extends Activity> T next(Class<T> expected) {
        return start(expected, started(expected));
    }

    /** The intent of the next activity the app started, which must be cls. */
    protected static Intent started(Class<?> cls) {
        Intent intent = nextIntent();
        assertTrue("no activity started", intent != null);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next activity the app started, or null; the permission requests the Mine tab makes on every tap are skipped. */
    protected static Intent nextIntent() {
        Intent i;
        do {
            i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** The main page, on its Mine tab. */
    protected MainActivity mineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(main.get(), R.id.ll_main_tab_2);
        return main.get();
    }

    /** Main page → Mine tab → the entry with this id; the screen it opens. */
    protected <T extends Activity> T fromMineTab(int entry, Class<T> cls) {
        click(mineTab(), entry);
        return next(cls);
    }

    /** What the Mine tab of the main page shows. */
    protected List<String> mine() {
        return texts(fragment(main.get(), MineFragment.class).getView());
    }

    /** The user leaves the app (to share, to another screen) and comes back to the main page. */
    protected void comeBack() {
        main.pause().stop().restart().start().resume();
        settle();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** A plain activity to host views built outside a screen. */
    protected static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Wi-Fi connected or not. */
    protected static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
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

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** The resource the image view shows. */
    protected static int image(Activity a, int id) {
        return Shadows.shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The list's row at index, laid out. */
    protected static View row(Activity a, int list, int index) {
        RecyclerView rv = a.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv.getLayoutManager().findViewByPosition(index);
    }

    protected static int rows(Activity a, int list) {
        RecyclerView rv = a.findViewById(list);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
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

    /** Another device buys the course (with coupon cid, 0 for none) and its payer pays. */
    protected void paidElsewhere(String courseId, int cid) {
        String t = "{\"token\":\"" + token() + "\",";
        int id = call("order/makeOrderCode", t + "\"courseId\":\"" + courseId + "\"}").getAsJsonObject("data").get("orderId").getAsInt();
        if (cid != 0) {
            call("coupons/bindCounponsToOrder", t + "\"orderId\":\"" + id + "\",\"cid\":\"" + cid + "\"}");
        }
        String payUrl = call("order/alipayApp", t + "\"orderId\":\"" + id + "\"}").getAsJsonObject("data").get("payUrl").getAsString();
        Billing.payerPays(true);
        new PayTask(null).payV2(payUrl, true);
        Billing.payerPays(false);
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) != -1; ) {
                out.write(b, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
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
