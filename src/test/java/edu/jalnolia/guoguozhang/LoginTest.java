/*
 * Robolectric tests for signing in and out: SMS-code login with its countdown and help dialog,
 * password login and its button state, and logout when the server rejects the token, plus one
 * image-placeholder check. Each test drives the app's activities through AppTest's helpers (start,
 * click, type, next, toast, settle) against a test server. Through call(...), the test can also
 * post to that server's API directly, either to act as another device or to read state back.
 * Assertions read the resulting screens, toasts, started intents and UserCenter's sign-in state.
 */
package edu.jalnolia.guoguozhang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.jinneng.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.login.captchainput.PhoneCode;
import edu.jalnolia.guoguozhang.login.view.CaptchaAcquisitionActivity;
import edu.jalnolia.guoguozhang.login.view.PasswordLoginActivity;
import edu.jalnolia.guoguozhang.login.view.VerificationActivity;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.mine.view.MineMessageActivity;
import edu.jalnolia.guoguozhang.mine.view.UserAgreementAvtivity;
import edu.jalnolia.guoguozhang.utils.URLPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    /** The main page's Mine tab, signed out, opens the code login. */
    private CaptchaAcquisitionActivity loginFromMineTab() {
        return fromMineTab(R.id.mine_clicklogin, CaptchaAcquisitionActivity.class);
    }

    /** Types into a field as the keyboard does (editing its text in place). */
    private static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        // Replacing the range 0 to length is one edit covering the whole old text; for an empty
        // field it is replace(0, 0, text), a plain insert.
        field.getText().replace(0, field.length(), text);
        settle();
    }

    private static void enterCode(VerificationActivity screen, String code) {
        PhoneCode box = screen.findViewById(R.id.input_box);
        ((EditText) box.getChildAt(1)).getText().replace(0, 0, code);
        settle();
    }

    private static boolean bright(Activity a) {
        // Compares the login button's image resource with rectangle_bright, which the tests treat
        // as the button being ready to press.
        return image(a, R.id.login_image) == R.mipmap.rectangle_bright;
    }

    /** The code of a code login made with this SMS code on another device. */
    private int loginElsewhere(String smsCode) {
        // A direct API login with an empty pwd and only the SMS code. The return value is the
        // reply's "code" field, so a test can see whether a code is accepted without touching the
        // app.
        return call("user/login", "{\"mobile\":\"" + PHONE + "\",\"pwd\":\"\",\"validCode\":\"" + smsCode + "\"}")
                .get("code").getAsInt();
    }

    private void signedInOnMainPage() {
        // Sign-in completes asynchronously, so the test waits on UserCenter before checking the
        // stored mobile number and the name shown on the Mine tab.
        waitFor(() -> UserCenter.getInstance().isSignIn());
        settle();
        assertEquals(PHONE, UserCenter.getInstance().getUser().getMobile());
        started(MainActivity.class);
        assertEquals("小明同学", text(main.get(), R.id.mine_clicklogin));
    }

    @Test
    public void smsLoginFromTheMineTab() {
        CaptchaAcquisitionActivity login = loginFromMineTab();
        type(login, R.id.getphone, PHONE);
        click(login, R.id.gain_verificationcode);
        // next(...) takes the screen the click opened, which must be a VerificationActivity and
        // carry the typed number.
        VerificationActivity code = next(VerificationActivity.class);
        assertEquals(PHONE, text(code, R.id.getNextPhone));
        // The countdown label starts at 60 seconds as soon as the code screen appears.
        assertEquals("60秒", text(code, R.id.count));
        // The test server records the code it sends; waiting for it avoids racing the request the
        // click started.
        waitFor(() -> server.smsCode(PHONE) != null);
        enterCode(code, server.smsCode(PHONE));
        signedInOnMainPage();
        // After a successful login the code screen closes itself.
        assertTrue(code.isFinishing());
    }

    @Test
    public void smsLoginRules() {
        CaptchaAcquisitionActivity login = start(CaptchaAcquisitionActivity.class);
        type(login, R.id.getphone, "23800138000");
        click(login, R.id.gain_verificationcode);
        // The refused number produces a toast and opens no screen.
        assertEquals("请输入正确的手机号", toast());
        assertNull(nextIntent());
        // After the clear button, the number typed next is the one sent and passed on.
        click(login, R.id.clear);
        type(login, R.id.getphone, PHONE);
        click(login, R.id.gain_verificationcode);
        VerificationActivity code = next(VerificationActivity.class);
        assertEquals(PHONE, text(code, R.id.getNextPhone));
        waitFor(() -> server.smsCode(PHONE) != null);
        // Only the corrected number was sent a code.
        assertNull(server.smsCode("23800138000"));

        String sent = server.smsCode(PHONE);
        // Adding one modulo 10000 and padding to four digits always gives a different four-digit
        // code, e.g. "0420" becomes "0421" and "9999" wraps to "0000".
        enterCode(code, String.format("%04d", (Integer.parseInt(sent) + 1) % 10000));
        assertEquals("验证码错误，请重新填写", toast());
        assertFalse(UserCenter.getInstance().isSignIn());
        assertNull(nextIntent());

        // The countdown: "重新获取" sends a new code once it ends, and only then.
        assertEquals(0, loginElsewhere(sent));
        click(code, R.id.count);
        // idleFor advances the main looper's clock by 60 seconds and runs the delayed ticks, so
        // the countdown ends without real waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(code, R.id.count));
        click(code, R.id.count);
        assertEquals("60秒", text(code, R.id.count));
        assertEquals(0, loginElsewhere(server.smsCode(PHONE)));
        click(code, R.id.count);
        assertEquals("no code sent while counting down", 2001, loginElsewhere(server.smsCode(PHONE)));
    }

    @Test
    public void leavingTheCodeScreenStopsItsCountdown() {
        // The "mText" extra carries the phone number the code screen shows, so the screen can be
        // built directly without the login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class).putExtra("mText", PHONE);
        ActivityController<VerificationActivity> c = Robolectric.buildActivity(VerificationActivity.class, intent).setup();
        settle();
        // Runs the full teardown before time passes; the label still reading "60秒" afterwards
        // shows no tick ran once the screen was destroyed.
        c.pause().stop().destroy();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("60秒", text(c.get(), R.id.count));
    }

    @Test
    public void noCodeDialogDialsAndTheAgreementOpens() {
        CaptchaAcquisitionActivity login = start(CaptchaAcquisitionActivity.class);
        // The agreement link opens its own screen while the login screen stays usable for the
        // steps that follow.
        click(login, R.id.user_agreement);
        next(UserAgreementAvtivity.class);
        type(login, R.id.getphone, PHONE);
        click(login, R.id.gain_verificationcode);
        VerificationActivity code = next(VerificationActivity.class);
        click(code, R.id.noverificationcode);
        Dialog help = dialog();
        // containsAll lets the dialog hold other texts besides the title and prompt.
        assertTrue(texts(help.getWindow().getDecorView()).containsAll(Arrays.asList("收不到验证码", "若您的手机收不到验证码，请拨打：")));
        // Confirming the dialog should hand the number to the dialer via ACTION_DIAL rather than
        // placing the call.
        help.findViewById(R.id.tv_confirm).performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void passwordLoginFromTheMineTab() {
        CaptchaAcquisitionActivity login = loginFromMineTab();
        click(login, R.id.password_login);
        PasswordLoginActivity screen = next(PasswordLoginActivity.class);
        type(screen, R.id.cell_phone_number, PHONE);
        // With only the phone filled the button stays dim; it lights once a password is typed too.
        assertFalse(bright(screen));
        type(screen, R.id.password_login, PASSWORD);
        assertTrue(bright(screen));
        click(screen, R.id.login);
        signedInOnMainPage();
        assertTrue(screen.isFinishing());
        List<String> shown = mine();
        // shown.toString() is the failure message, so a mismatch prints every text found on the
        // Mine tab.
        assertTrue(shown.toString(), shown.contains("1张") && shown.contains("2条未读"));
    }

    @Test
    public void passwordButtonFollowsBothFieldsAndAWrongPasswordIsRefused() {
        PasswordLoginActivity screen = start(PasswordLoginActivity.class);
        type(screen, R.id.password_login, "654321");
        type(screen, R.id.cell_phone_number, PHONE);
        // The button is re-evaluated on edits to either field, whichever is typed first.
        assertTrue("password typed first", bright(screen));
        // A ten-digit number or, at 178, a five-character password dims the button again.
        type(screen, R.id.cell_phone_number, "1380013800");
        assertFalse(bright(screen));
        type(screen, R.id.cell_phone_number, PHONE);
        type(screen, R.id.password_login, "65432");
        assertFalse(bright(screen));
        type(screen, R.id.password_login, "654321");
        assertTrue(bright(screen));
        click(screen, R.id.login);
        assertEquals("密码错误", toast());
        assertFalse(UserCenter.getInstance().isSignIn());
        assertNull(nextIntent());
    }

    @Test
    public void loginElsewhereLogsOutFromTheCallingScreen() {
        signIn();
        MainActivity a = mineTab();
        assertEquals("小明同学", text(a, R.id.mine_clicklogin));
        // A password login made straight through the API stands for another device; the app's next
        // request, from the messages screen, is then expected to be refused.
        call("user/login", "{\"mobile\":\"" + PHONE + "\",\"pwd\":\"" + PASSWORD + "\",\"validCode\":\"\"}");
        click(a, R.id.mine_information);
        MineMessageActivity messages = next(MineMessageActivity.class);
        assertEquals("已在其他设备登录,请重新登录", toast());
        assertFalse(UserCenter.getInstance().isSignIn());
        started(CaptchaAcquisitionActivity.class);
        // The screen that made the refused request closes, and the Mine tab returns to its
        // signed-out label.
        assertTrue(messages.isFinishing());
        assertEquals("点击登录", text(a, R.id.mine_clicklogin));
    }

    /** An unknown token (1001): verify type 2 keeps the user, 1 logs out, 0 also closes the calling screen. */
    @Test
    public void unknownTokenByVerifyType() {
        // Started before signIn, so it needs no sign-in and serves only as the calling screen
        // whose finishing is checked.
        Activity screen = start(UserAgreementAvtivity.class);
        signIn();
        UserCenter.getInstance().getUser().setToken("tk-unknown");
        checkToken(screen, SimpleRetrofitUtils.TYPE_NO_VERIFY);
        assertTrue(UserCenter.getInstance().isSignIn());
        assertNull(nextIntent());

        // Verify-only logs out and opens the code login but leaves the calling screen open.
        checkToken(screen, SimpleRetrofitUtils.TYPE_VERIFY_ONLY);
        assertFalse(UserCenter.getInstance().isSignIn());
        started(CaptchaAcquisitionActivity.class);
        assertFalse(screen.isFinishing());

        // Set again so the third check also sends the unknown token.
        UserCenter.getInstance().getUser().setToken("tk-unknown");
        checkToken(screen, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
        assertEquals("登录失效，请重新登录", toast());
        assertFalse(UserCenter.getInstance().isSignIn());
        started(CaptchaAcquisitionActivity.class);
        assertTrue(screen.isFinishing());
    }

    /**
     * The callback does nothing, so each check is judged only by UserCenter's state, the started
     * intent, the toast and whether ctx is finishing.
     */
    private void checkToken(Activity ctx, int verifyType) {
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.CHECKTOKEN, new String[][]{{"token", token()}},
                new ApiResultOnlyCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                }, ctx, true, false, verifyType);
        settle();
    }

    @Test
    public void roundedImagesKeepTheirPlaceholder() {
        Activity screen = start(UserAgreementAvtivity.class);
        ImageView image = new ImageView(screen);
        // Glide's view target waits for a measured size before loading, so the view is given 40 by
        // 40 bounds first.
        image.layout(0, 0, 40, 40);
        GlideManager.loadUrlRoundedCornersImage(screen, server.url() + "none.jpg", image, 4);
        // The drawable must still be the one created from default_image after the load of
        // "none.jpg" has run.
        assertEquals(R.drawable.default_image, Shadows.shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
