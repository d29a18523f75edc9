/*
 * Drives the Mine tab of MainActivity through the shared AppTest helpers. It checks the entry
 * rows, the header text and badges, the daily punch card, sharing, the service dialog, the
 * settings screen, and the academy and logistics pages. Most tests sign in, open the tab with
 * mineTab(), act through click and the popup or dialog views, and then check which screen was
 * started. Server state is cross-checked by calling the API with token(). comeBack() stands for
 * showing the tab again, which is when the tab re-reads badges, session and share results. The
 * last test calls ApiObjectCallback directly, with no activity.
 */
package edu.jalnolia.guoguozhang;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonSyntaxException;
import com.jinneng.edu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.bean.CheckTokenData;
import edu.jalnolia.guoguozhang.login.view.CaptchaAcquisitionActivity;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.mine.view.AboutsuActivity;
import edu.jalnolia.guoguozhang.mine.view.MineAcademyActivity;
import edu.jalnolia.guoguozhang.mine.view.MineCollectActivity;
import edu.jalnolia.guoguozhang.mine.view.MineConrseActivity;
import edu.jalnolia.guoguozhang.mine.view.MineDiscountsActivity;
import edu.jalnolia.guoguozhang.mine.view.MineDownloadActivity;
import edu.jalnolia.guoguozhang.mine.view.MineExpressageActivity;
import edu.jalnolia.guoguozhang.mine.view.MineIndentActivity;
import edu.jalnolia.guoguozhang.mine.view.MineInformationActivity;
import edu.jalnolia.guoguozhang.mine.view.MineMessageActivity;
import edu.jalnolia.guoguozhang.mine.view.MinePalmPointsActivity;
import edu.jalnolia.guoguozhang.mine.view.MineSetAvtivity;
import edu.jalnolia.guoguozhang.mine.view.UserAgreementAvtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Mine tab: header and badges, its entries, daily sign-in, share, contact, settings, academy, logistics. */
public class MineTest extends AppTest {
    /**
     * Ids on the tab that need an account, ending with the sign-in prompt and the avatar. Signed
     * out, each one leads to the captcha login screen. Signed in, each is matched by index to
     * ACCOUNT_SCREENS, so the order matters.
     */
    static final int[] ACCOUNT_ENTRIES = {R.id.mine_course, R.id.mine_download, R.id.mine_palmpoints, R.id.mine_expressage,
            R.id.mine_indent, R.id.mine_information, R.id.mine_collect, R.id.mine_discounts, R.id.mine_clicklogin, R.id.mine_headitem};
    /**
     * The screen expected for the id at the same index in ACCOUNT_ENTRIES, so both arrays must
     * keep the same length (ten) and order. Index 5, mine_information, expects
     * MineMessageActivity. The last two, the prompt and the avatar, both expect
     * MineInformationActivity.
     */
    static final Class<?>[] ACCOUNT_SCREENS = {MineConrseActivity.class, MineDownloadActivity.class, MinePalmPointsActivity.class,
            MineExpressageActivity.class, MineIndentActivity.class, MineMessageActivity.class, MineCollectActivity.class,
            MineDiscountsActivity.class, MineInformationActivity.class, MineInformationActivity.class};

    @Test
    public void signedOutTheAccountEntriesLeadToLogin() {
        MainActivity a = mineTab();
        // Signed out, the header shows the sign-in prompt text and the placeholder avatar resource
        // instead of a name and picture.
        assertTrue(mine().contains("点击登录"));
        assertEquals(R.mipmap.mine_placeholder, image(a, R.id.mine_headitem));
        // Every account entry, including the avatar itself, must start CaptchaAcquisitionActivity
        // while no one is signed in.
        for (int id : ACCOUNT_ENTRIES) {
            click(a, id);
            started(CaptchaAcquisitionActivity.class);
        }
        // Settings and the academy page need no account, so they open their own screens even when
        // signed out.
        click(a, R.id.mine_set);
        started(MineSetAvtivity.class);
        click(a, R.id.mine_academy);
        started(MineAcademyActivity.class);
    }

    @Test
    public void signedInTheHeaderShowsBadgesAndEntriesOpenTheirScreens() {
        signIn();
        // Creates one order before the tab opens, so that the unpaid-order badge reads a count of
        // one. The other expected counts come from the test account's data.
        call("order/makeOrderCode", "{\"token\":\"" + token() + "\",\"courseId\":\"101\"}");
        MainActivity a = mineTab();
        List<String> shown = mine();
        assertTrue(shown.toString(), shown.contains("小明同学") && shown.contains("1张") && shown.contains("2条未读")
                && shown.contains("1单未支付"));
        // A card not yet punched today shows the orange icon; after a punch it turns gray, as
        // thePunchCardSignsInOncePerDay checks.
        assertEquals(R.mipmap.my_punch_orange, image(a, R.id.punch_card));
        // Walks both parallel arrays together, so entry i must start ACCOUNT_SCREENS[i].
        for (int i = 0; i < ACCOUNT_ENTRIES.length; i++) {
            click(a, ACCOUNT_ENTRIES[i]);
            started(ACCOUNT_SCREENS[i]);
        }

        // Reading a message and the token check failing (signed in elsewhere) both show at the next return.
        call("msg/getMsgContent", "{\"token\":\"" + token() + "\",\"mid\":\"1\"}");
        // After message 1 is read through the API, the unread badge drops from two to one once the
        // tab is shown again.
        comeBack();
        assertTrue(mine().contains("1条未读"));
        // A fresh login through the API replaces the app's token on the server. On return the
        // app's token check fails, the app signs out, and the header goes back to the prompt and
        // the placeholder with no badges.
        call("user/login", "{\"mobile\":\"" + PHONE + "\",\"pwd\":\"" + PASSWORD + "\",\"validCode\":\"\"}");
        comeBack();
        assertFalse(UserCenter.getInstance().isSignIn());
        shown = mine();
        assertTrue(shown.toString(), shown.contains("点击登录") && !shown.contains("1张") && !shown.contains("1条未读"));
        assertEquals(R.mipmap.mine_placeholder, image(a, R.id.mine_headitem));
    }

    @Test
    public void aTokenCheckThatCannotReachTheServerKeepsTheSession() {
        signIn();
        mineTab();
        // With the server stopped, the token check cannot connect. That case is kept apart from a
        // refused token: the session and the displayed name survive the return.
        server.stop();
        comeBack();
        assertTrue(UserCenter.getInstance().isSignIn());
        assertTrue(mine().contains("小明同学"));
    }

    @Test
    public void thePunchCardSignsInOncePerDay() {
        signIn();
        MainActivity a = mineTab();
        // The first punch of the day opens a popup reporting 5 points and a one-day streak. The
        // server's sign-in record then has signStatus 1 and the icon turns gray.
        click(a, R.id.punch_card);
        List<String> pop = texts(popup().getContentView());
        assertTrue(pop.toString(), pop.contains("5") && pop.contains("今日获得5掌分，已连续打卡1天"));
        assertEquals(R.mipmap.my_punch_gray, image(a, R.id.punch_card));
        assertEquals(1, call("user/getStudentSignInRecord", "{\"token\":\"" + token() + "\"}")
                .getAsJsonObject("data").get("signStatus").getAsInt());
        // The popup's clear button must dismiss it before the second punch is tried.
        popup().getContentView().findViewById(R.id.clear).performClick();
        assertFalse(popup().isShowing());

        // The same day again: the server refuses and the user is told.
        click(a, R.id.punch_card);
        assertEquals("今日已签到过，无法重复签到", toast());
        // The refused second punch earns nothing: the total stays at the 5 points from the first
        // one.
        assertEquals(5, call("user/getStudentIntegral", "{\"token\":\"" + token() + "\"}")
                .getAsJsonObject("data").get("totalIntegral").getAsInt());
        // After a return, the refusal toast has different wording from the one shown right after
        // the first punch, so each text is asserted on its own.
        comeBack();
        click(a, R.id.punch_card);
        assertEquals("今日已签到，无法重复签到", toast());
    }

    @Test
    public void contactServiceOffersTheNumber() {
        MainActivity a = mineTab();
        // The service entry needs no sign-in. Confirming starts an ACTION_DIAL intent, which opens
        // the dialer with the number filled in rather than placing a call.
        click(a, R.id.mine_service);
        List<String> shown = texts(dialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("联系客服") && shown.contains("我有问题要咨询："));
        dialog().findViewById(R.id.tv_confirm).performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void sharingTheAppRecordsEachShareAndSaysSoOnReturn() {
        signIn();
        MainActivity a = mineTab();
        // The four share targets in the popup; each one must count as one share on the server.
        int[] targets = {R.id.weixin, R.id.pengyouquan, R.id.qq, R.id.qq_zion};
        for (int i = 0; i < targets.length; i++) {
            click(a, R.id.mine_recommend);
            assertTrue(popup().isShowing());
            popup().getContentView().findViewById(targets[i]).performClick();
            settle();
            assertFalse(popup().isShowing());
            // After target i the server's appShare count must be i + 1, for example 3 after the
            // third target, so each pick records exactly one share.
            assertEquals(i + 1, call("course/getShareDetail", "{\"token\":\"" + token() + "\"}")
                    .getAsJsonObject("data").get("appShare").getAsInt());
            comeBack();
            // The success toast comes only when the tab is shown again, not at the moment the
            // target is picked.
            assertEquals("分享成功", toast());
        }
        // Cancelling shares nothing and says nothing.
        click(a, R.id.mine_recommend);
        popup().getContentView().findViewById(R.id.disqualify).performClick();
        // Clears earlier toasts so the null check below sees only what the return after cancelling
        // produced.
        ShadowToast.reset();
        comeBack();
        assertNull(toast());
        // Still 4, the count from the four targets above, so cancelling recorded nothing.
        assertEquals(4, call("course/getShareDetail", "{\"token\":\"" + token() + "\"}")
                .getAsJsonObject("data").get("appShare").getAsInt());
    }

    @Test
    public void settingsShowAndClearTheCacheAndHoldTheSwitches() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes 1536 bytes, which is 1.5 KB, into the cache directory, so the cache line must
        // read a number of at least 1.5 followed by KB.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[1536]);
        }
        // Notifications are turned off in the shadow manager, so the switch starts off and tapping
        // it offers the settings dialog instead of toggling.
        Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        click(mineTab(), R.id.mine_set);
        MineSetAvtivity set = next(MineSetAvtivity.class);
        String before = texts(set.findViewById(R.id.mine_setcache)).get(0);
        assertTrue(before, before.endsWith("KB") && Double.parseDouble(before.replace("KB", "")) >= 1.5);
        // Clearing the cache deletes the written file, and the size line then reads 0.0B.
        click(set, R.id.mine_setclearcache);
        assertEquals("0.0B", texts(set.findViewById(R.id.mine_setcache)).get(0));
        assertFalse(new File(app.getCacheDir(), "cached.bin").exists());

        // Notifications off: the row offers to open them in the app's system settings.
        assertEquals(R.mipmap.off, image(set, R.id.message_notification));
        click(set, R.id.message_notification);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("开通消息通知权限"));
        dialog().findViewById(R.id.tv_confirm).performClick();
        Intent settings = nextIntent();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Download on mobile data: off, a download without Wi-Fi asks first; on, it does not.
        wifi(false);
        assertEquals(R.mipmap.off, image(set, R.id.wifi_download));
        assertFalse(UserCenter.getInstance().isEnableDownload());
        click(set, R.id.wifi_download);
        assertEquals(R.mipmap.on, image(set, R.id.wifi_download));
        assertTrue(UserCenter.getInstance().isEnableDownload());

        click(set, R.id.user_agreement);
        // Only checks that the agreement screen carries substantial text, more than 50 characters.
        assertTrue(screen(next(UserAgreementAvtivity.class)).length() > 50);
        click(set, R.id.aboutsu);
        // The about screen must show the app name joined with the versionName read from the
        // package manager, so the assertion follows whatever build is tested.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(screen(next(AboutsuActivity.class)).contains("示例学院" + version));
    }

    @Test
    public void academyAndLogisticsShowTheirStaticPages() {
        signIn();
        MainActivity a = mineTab();
        click(a, R.id.mine_academy);
        String academy = screen(next(MineAcademyActivity.class));
        // Academy and logistics content is fixed: the academy lists the two named classes, and the
        // logistics list holds exactly ten items.
        assertTrue(academy, academy.contains("2020经济学弟子班") && academy.contains("2020专业硕士定向班"));
        click(a, R.id.mine_expressage);
        MineExpressageActivity express = next(MineExpressageActivity.class);
        RecyclerView list = express.findViewById(R.id.mine_expressagerecyclerview);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(screen(express).contains("圆通快递"));
    }

    @Test
    public void anAccountAnswerWithAFieldOfAnotherTypeReachesTheErrorSide() {
        List<Throwable> errors = new ArrayList<>();
        // Feeds a reply straight into ApiObjectCallback. One field of the data has a type Gson
        // cannot fit into CheckTokenData, so parsing throws and the callback must route that
        // throwable to error rather than to result.
        new ApiObjectCallback<CheckTokenData>(CheckTokenData.class) {
            @Override
            public void result(CheckTokenData data) {
                // Adds null so that any call to result is still counted, and then fails the type
                // check below.
                errors.add(null);
            }

            @Override
            public void error(Throwable t) {
                errors.add(t);
            }
        }.callback("{\"code\":0,\"data\":{\"id\":\"u10001\",\"nickName\":\"小明同学\"}}", null, false, 2);
        // Exactly one call must arrive: error once, and never result as well.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0) instanceof JsonSyntaxException);
    }
}
