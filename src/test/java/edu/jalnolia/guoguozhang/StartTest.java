/*
 * Drives the launch screen StartActivity and the main page. It covers the first-start guide, the
 * splash image with its skip countdown, the image's link, the tab bar, the upgrade dialogs and
 * push-id binding. seconds() advances the main looper's clock by whole seconds and then settles,
 * so countdown labels are checked one step at a time. imageLoaded polls StartActivity's private
 * ready flag until the splash image is in, before that clock is moved. The server's latest version
 * and upgrade URL are set before the main page starts, and dialog(Class) fetches the last shown
 * dialog of a type.
 */
package edu.jalnolia.guoguozhang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import edu.jalnolia.guoguozhang.course.view.JumpH5Activity;
import edu.jalnolia.guoguozhang.course.view.StartActivity;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.ConstraintDialog;
import edu.jalnolia.guoguozhang.utils.UpdateDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    /** Lets seconds of the app's clock pass, then lets requests answer. */
    private static void seconds(int s) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
        settle();
    }

    /** The launcher on a later start (the guide already seen). */
    private static StartActivity splash() {
        // Marks the guide as seen before starting, so the splash runs instead of the guide pager.
        UserCenter.getInstance().setShowGuide();
        return start(StartActivity.class);
    }

    /** Waits in real time for the splash image, which a phone has loaded by the 2 s check. */
    private static void imageLoaded(StartActivity splash) {
        waitFor(() -> {
            try {
                Field ready = StartActivity.class.getDeclaredField("mIsReady");
                ready.setAccessible(true);
                // Reads the private flag by reflection on each poll; a missing field is rethrown
                // unchecked instead of being waited on.
                return ready.getBoolean(splash);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The last dialog of this kind the app showed. */
    private static Dialog dialog(Class<? extends Dialog> kind) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps overwriting, so the last shown match wins; the result is null if no dialog of
            // that type was shown.
            found = kind.isInstance(d) ? d : found;
        }
        return found;
    }

    private static String skip(Activity a) {
        TextView skip = a.findViewById(R.id.btn_skip);
        // A hidden skip button reads as empty, which tells the tests that the countdown has not
        // begun.
        return skip.isShown() ? skip.getText().toString() : "";
    }

    @Test
    public void splashCountsDownThenOpensTheMainPage() {
        StartActivity splash = splash();
        assertEquals("", skip(splash));
        imageLoaded(splash);
        seconds(2);
        // At 2 s the image is set and the countdown starts at 3, dropping by one each second. At 1
        // nothing has started yet; two seconds later the main page opens and the splash finishes.
        assertTrue(((ImageView) splash.findViewById(R.id.startimage)).getDrawable() != null);
        assertEquals("跳过 3", skip(splash));
        seconds(1);
        assertEquals("跳过 2", skip(splash));
        seconds(1);
        assertEquals("跳过 1", skip(splash));
        assertNull(nextIntent());
        seconds(2);
        next(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSkipGoesAtOnceAndAFailedWelcomeGoesStraightOn() throws Exception {
        StartActivity splash = splash();
        imageLoaded(splash);
        seconds(2);
        click(splash, R.id.btn_skip);
        next(MainActivity.class);
        assertTrue(splash.isFinishing());

        // With the server stopped, the welcome request fails. After 2 s the skip button stays
        // hidden, and the main page starts directly.
        server.stop();
        splash = start(StartActivity.class);
        seconds(2);
        assertEquals("", skip(splash));
        started(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aSkippedSplashStopsItsCountdown() {
        UserCenter.getInstance().setShowGuide();
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        imageLoaded(c.get());
        seconds(2);
        click(c.get(), R.id.btn_skip);
        // After the skip the activity is destroyed and 3 s pass. The label must still read 跳过 3,
        // because a countdown still running would have lowered it.
        c.pause().stop().destroy();
        seconds(3);
        assertEquals("跳过 3", ((TextView) c.get().findViewById(R.id.btn_skip)).getText().toString());
    }

    @Test
    public void splashImageOpensItsLinkAndReturningOpensTheMainPage() {
        StartActivity splash = splash();
        imageLoaded(splash);
        seconds(2);
        // Tapping the image starts JumpH5Activity for a result with the link as jumpUrl. The 5 s
        // that follow must start nothing, so the countdown is held.
        click(splash, R.id.startimage);
        Intent open = Shadows.shadowOf(splash).peekNextStartedActivityForResult().intent;
        assertEquals("http://www.example.com/welcome", open.getStringExtra("jumpUrl"));
        JumpH5Activity page = next(JumpH5Activity.class);
        seconds(5);
        assertNull("the countdown stopped", nextIntent());
        page.onBackPressed();
        assertTrue(page.isFinishing());
        // The shadow hands the page's result code back to the splash, which then goes on to the
        // main page.
        Shadows.shadowOf(splash).receiveResult(open, Shadows.shadowOf(page).getResultCode(), null);
        next(MainActivity.class);
    }

    @Test
    public void guideOnTheFirstStartThenTheSplash() {
        // setShowGuide is not called, so the first start shows the three-page guide, and no timer
        // moves it on.
        StartActivity first = start(StartActivity.class);
        ViewPager guide = first.findViewById(R.id.vp_guide);
        assertTrue(guide.isShown());
        assertEquals(3, guide.getAdapter().getCount());
        assertTrue(screen(first).contains("精品课程，随时学习"));
        seconds(5);
        assertNull("the guide waits", nextIntent());
        // Passing the guide hides it and records that it was seen. The splash then runs its usual
        // 2 s check and starts the countdown at 3.
        click(first, R.id.iv_guide_pass);
        assertFalse(guide.isShown());
        assertTrue(UserCenter.getInstance().isShowGuide());
        imageLoaded(first);
        seconds(2);
        assertEquals("跳过 3", skip(first));

        // A second start reads the recorded flag and does not show the guide.
        StartActivity later = start(StartActivity.class);
        assertFalse(later.findViewById(R.id.vp_guide).isShown());
    }

    @Test
    public void tabsSwitchThePagerAndTheirStyle() {
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        int[] tabs = {R.id.ll_main_tab_0, R.id.ll_main_tab_1, R.id.ll_main_tab_2};
        int[] icons = {R.id.iv_main_tab_0, R.id.iv_main_tab_1, R.id.iv_main_tab_2};
        int[] labels = {R.id.tv_main_tab_0, R.id.tv_main_tab_1, R.id.tv_main_tab_2};
        int orange = main.getResources().getColor(R.color.FF601A);
        int gray = main.getResources().getColor(R.color.gray_text);
        // After each click, only the chosen tab has the orange label and a running icon animation;
        // the other two are gray with no running animation.
        for (int i : new int[]{2, 1, 0}) {
            click(main, tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            for (int j = 0; j < 3; j++) {
                assertEquals(i == j ? orange : gray, ((TextView) main.findViewById(labels[j])).getCurrentTextColor());
                Object icon = ((ImageView) main.findViewById(icons[j])).getDrawable();
                assertEquals(i == j, icon instanceof AnimationDrawable && ((AnimationDrawable) icon).isRunning());
            }
        }
    }

    @Test
    public void upgradeOfferedOrForced() {
        // The second argument picks the dialog: 1 gives the optional UpdateDialog, and 2 gives
        // ConstraintDialog with its cancel control hidden.
        server.setLatestVersion("2.1.0", 1);
        MainActivity main = start(MainActivity.class);
        Dialog offer = dialog(UpdateDialog.class);
        assertTrue(offer.isShowing());
        assertTrue(texts(offer.getWindow().getDecorView()).contains("新版本已发布：修复若干问题，提升播放体验。"));
        // Confirming opens the download URL in an ACTION_VIEW intent and dismisses the optional
        // dialog; the forced one below stays shown after confirming.
        offer.findViewById(R.id.submit).performClick();
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://app.example/download/latest.apk", view.getDataString());
        assertFalse(offer.isShowing());

        server.setLatestVersion("2.1.0", 2);
        start(MainActivity.class);
        Dialog forced = dialog(ConstraintDialog.class);
        assertTrue(forced.isShowing());
        assertFalse(forced.findViewById(R.id.cancel_pop).isShown());
        forced.findViewById(R.id.submit).performClick();
        assertEquals("http://app.example/download/latest.apk", nextIntent().getDataString());
        assertTrue("a forced upgrade stays", forced.isShowing());
    }

    @Test
    public void upgradeRules() {
        server.setLatestVersion("2.1.0", 2);
        // An upgrade URL without a scheme is refused with a data-error toast, and nothing is
        // started.
        server.setUpgradeUrl("app.example/download/latest.apk");
        start(MainActivity.class);
        dialog(ConstraintDialog.class).findViewById(R.id.submit).performClick();
        assertEquals("数据错误", toast());
        assertNull(nextIntent());

        // A latest version of 2.0.0, the same as the appVersion the push binding below reports,
        // shows no dialog at all.
        server.setLatestVersion("2.0.0", 1);
        start(MainActivity.class);
        assertNull("the same version asks nothing", dialog(UpdateDialog.class));
    }

    @Test
    public void signedInMainPageBindsThePushId() {
        signIn();
        start(MainActivity.class);
        // The binding arrives off the test thread, so the test waits until the server holds a
        // record for the phone. It then checks the registration id, versions, brand and appOs "1".
        waitFor(() -> !server.pushDevice(PHONE).isEmpty());
        Map<String, String> bound = server.pushDevice(PHONE);
        assertEquals(JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()), bound.get("registerId"));
        assertEquals("2.0.0", bound.get("appVersion"));
        assertEquals(Build.BRAND, bound.get("phoneType"));
        assertEquals(Build.VERSION.RELEASE, bound.get("phoneOsVersion"));
        assertEquals("1", bound.get("appOs"));
    }
}
