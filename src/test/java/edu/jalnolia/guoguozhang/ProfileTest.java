/*
 * Opens the profile screen from the Mine tab with an account signed in. It checks what the profile
 * shows, the avatar upload from the album, the three wheel pickers, the three text editors, the
 * address picker and logging out. Results are checked on screen and against the server through
 * account(), which reads the data of a user/checkToken reply for the current token. pick and find
 * work on dialogs by searching their view tree for a widget type. glideUrl reads the model Glide
 * left in an ImageView's tag. In the editor loops, index i of every parallel array describes the
 * same row, editor and field.
 */
package edu.jalnolia.guoguozhang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.jinneng.edu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.mine.view.MineInformationActivity;
import edu.jalnolia.guoguozhang.mine.view.NicknameActivity;
import edu.jalnolia.guoguozhang.mine.view.TakeSiteActivity;
import edu.jalnolia.guoguozhang.mine.view.UndergraduateActivity;
import edu.jalnolia.guoguozhang.mine.view.UniversityActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile from the Mine tab: what it shows, the avatar, the pickers, the editors, the address, logging out. */
public class ProfileTest extends AppTest {

    /** Main page → Mine tab (signed in) → the profile. */
    MineInformationActivity profile() {
        // Signs in first, so callers need not; tapping the avatar on the tab opens the profile.
        signIn();
        click(mineTab(), R.id.mine_headitem);
        return next(MineInformationActivity.class);
    }

    JsonObject account() {
        // Reads the account the server holds for the current token, so saved fields can be checked
        // apart from what the screen shows.
        return call("user/checkToken", "{\"token\":\"" + token() + "\"}").getAsJsonObject("data");
    }

    /** Opens a picker row, turns the wheel to index (or leaves it, for -1) and confirms; gives where the wheel opened. */
    static int pick(Activity a, int row, int index) {
        click(a, row);
        View root = dialog().getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class);
        // The value read before any change is returned, which lets a test prove that each picker
        // remembers its own last choice. With index -1 the current value is confirmed unchanged.
        int opened = wheel.getValue();
        if (index >= 0) {
            wheel.setValue(index);
        }
        root.findViewById(R.id.tv_finish).performClick();
        settle();
        return opened;
    }

    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first search that tests the root first and then the children in order. It returns
        // the first view of the type, or null when the tree has none.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The URL Glide was asked to show in the image view. */
    static String glideUrl(ImageView iv) throws Exception {
        // Glide's request sits in the view's tag, and its private field named model holds what was
        // asked for, here the URL string. getDeclaredField throws NoSuchFieldException if the
        // request class has no such field.
        Object request = iv.getTag();
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    @Test
    public void theProfileShowsTheAccount() {
        signIn();
        // Sets a college name of 19 characters. The profile shows only the first 16 followed by
        // three dots, as the school assertion below expects.
        call("user/modifyUndergraduateCollege", "{\"token\":\"" + token() + "\",\"undergraduateCollege\":\"中国人民大学经济学院国际经济与贸易系\"}");
        MineInformationActivity p = profile();
        assertEquals(PHONE, text(p, R.id.mobile));
        assertEquals("小明同学", text(p, R.id.nickname));
        assertEquals("女", text(p, R.id.sex));
        assertEquals("大四", text(p, R.id.currentstate));
        // Unset fields show prompts: the choose prompt for the exam year and the input prompt for
        // the major.
        assertEquals("请选择", text(p, R.id.time));
        assertEquals("中国人民大学经济学院国际经济与贸...", text(p, R.id.school));
        assertEquals("请输入", text(p, R.id.major));
        assertEquals(R.mipmap.mine_placeholder, image(p, R.id.information_headersmall));
    }

    @Test
    public void aPickedAvatarIsUploadedSavedAndShownOnTheMineTab() throws Exception {
        MineInformationActivity p = profile();
        // Choosing the album closes the popup and starts ACTION_PICK for a result, which the
        // shadow activity answers below.
        click(p, R.id.information_header);
        popup().getContentView().findViewById(R.id.photo_album).performClick();
        assertFalse(popup().isShowing());
        ShadowActivity shadow = Shadows.shadowOf(p);
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // An 8 by 8 JPEG written to app storage stands as the picked photo, and its file Uri is
        // returned as the pick result.
        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Waits until the server holds an avatar URL, since the upload and the save finish off the
        // test thread. The URL must point at the image host and end in .jpg.
        waitFor(() -> account().get("headPicMax").getAsString().length() > 0);
        settle();
        String url = account().get("headPicMax").getAsString();
        assertTrue(url, url.startsWith("http://image.app.example/") && url.endsWith(".jpg"));
        // The stored bytes must equal the file's bytes. The test server's storage path is the
        // URL's part after the image host prefix.
        assertArrayEquals(Files.readAllBytes(image.toPath()),
                readAll(new URL(server.url() + "qiniu/files/" + url.substring("http://image.app.example/".length())).openStream()));
        // Both the profile and the Mine tab must load the new URL; startsWith allows extra text
        // after it.
        assertTrue(glideUrl((ImageView) p.findViewById(R.id.information_headersmall)).startsWith(url));
        assertTrue(glideUrl((ImageView) main.get().findViewById(R.id.mine_headitem)).startsWith(url));
    }

    @Test
    public void leavingTheProfileBeforeItsAnswerLeavesTheAvatarUnloaded() throws Exception {
        signIn();
        call("user/changeUserHeadPic", "{\"token\":\"" + token() + "\",\"headPicMax\":\"http://img.example/me.jpg\"}");
        // The backend answers nothing while its state is locked, so the account arrives after the page is gone.
        ImageView avatar;
        // Holding the lock through setup and destroy means the account request cannot be answered
        // until the activity is already destroyed.
        synchronized (backendState()) {
            avatar = Robolectric.buildActivity(MineInformationActivity.class).setup().pause().stop().destroy()
                    .get().findViewById(R.id.information_headersmall);
        }
        // Settling after the lock is released lets the late answer arrive. It must cause no crash
        // and must not load the avatar, so the placeholder resource stays.
        assertEquals(new ArrayList<Throwable>(), crashesWhile(AppTest::settle));
        assertEquals(R.mipmap.mine_placeholder, Shadows.shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theThreePickersSaveTheirChoiceAndEachReopensOnItsOwn() {
        MineInformationActivity p = profile();
        // Each picker first opens at index 0. Sex 0 shows 男 and is saved as "0", state 8 shows 其他,
        // and time 4 shows 2023; time 2 below gives 2021.
        assertEquals(0, pick(p, R.id.information_sex, 0));
        assertEquals("男", text(p, R.id.sex));
        assertEquals(0, pick(p, R.id.information_state, 8));
        assertEquals("其他", text(p, R.id.currentstate));
        assertEquals(0, pick(p, R.id.information_timer, 4));
        assertEquals("2023", text(p, R.id.time));
        JsonObject a = account();
        assertEquals("0", a.get("sex").getAsString());
        assertEquals("其他", a.get("currentEducation").getAsString());
        assertEquals("2023", a.get("examPostgraduateTime").getAsString());

        // Each picker opens where it was left, whatever the others chose.
        assertEquals(0, pick(p, R.id.information_sex, -1));
        assertEquals(8, pick(p, R.id.information_state, -1));
        assertEquals(4, pick(p, R.id.information_timer, 2));
        // Index 1 is 女, saved as "1".
        assertEquals(0, pick(p, R.id.information_sex, 1));
        assertEquals("女", text(p, R.id.sex));
        assertEquals("1", account().get("sex").getAsString());
        assertEquals("2021", account().get("examPostgraduateTime").getAsString());
    }

    @Test
    public void theEditorsSaveNicknameCollegeAndMajorAndRefuseEmptyEntries() {
        MineInformationActivity p = profile();
        int[] rows = {R.id.information_nickname, R.id.information_school, R.id.information_majio};
        Class<?>[] editors = {NicknameActivity.class, UniversityActivity.class, UndergraduateActivity.class};
        int[] fields = {R.id.nickname, R.id.undergraduatecollege, R.id.major};
        String[] keys = {"nickName", "undergraduateCollege", "undergraduateMajor"};
        // The nickname editor opens with the current name; the college and major editors open
        // empty.
        String[] before = {"小明同学", "", ""};
        String[] typed = {"阿明", "北京大学", "应用经济学与金融工程专业方向"};
        int[] shown = {R.id.nickname, R.id.school, R.id.major};
        for (int i = 0; i < rows.length; i++) {
            click(p, rows[i]);
            @SuppressWarnings("unchecked")
            Activity e = next((Class<Activity>) editors[i]);
            EditText field = e.findViewById(fields[i]);
            assertEquals(before[i], field.getText().toString());
            // Typing shows the clear button; tapping it empties the field and hides the button
            // again.
            field.setText("x");
            click(e, R.id.clear);
            assertEquals("", field.getText().toString());
            assertEquals(View.GONE, e.findViewById(R.id.clear).getVisibility());
            // Saving an empty field is refused with a toast, and the editor stays open.
            click(e, R.id.rl_right);
            assertEquals("您还没有输入", toast());
            assertFalse(e.isFinishing());

            field.setText(typed[i]);
            // A non-empty save finishes the editor and updates both the server field and the
            // profile row.
            click(e, R.id.rl_right);
            assertTrue(e.isFinishing());
            assertEquals(typed[i], account().get(keys[i]).getAsString());
            assertEquals(typed[i], text(p, shown[i]));
        }
        // The nickname saved in the first pass also shows on the Mine tab.
        assertTrue(mine().contains("阿明"));
    }

    @Test
    public void anEditorWhoseSaveFailsSaysSoAndStaysOpen() {
        MineInformationActivity p = profile();
        int[] rows = {R.id.information_nickname, R.id.information_school, R.id.information_majio};
        Class<?>[] editors = {NicknameActivity.class, UniversityActivity.class, UndergraduateActivity.class};
        int[] fields = {R.id.nickname, R.id.undergraduatecollege, R.id.major};
        int[] shown = {R.id.nickname, R.id.school, R.id.major};
        // The college and major rows show the input prompt because the account has none.
        String[] before = {"小明同学", "请输入", "请输入"};
        // With the server stopped, every save fails. The network error toast shows, the editor
        // stays open and the profile row keeps its old text.
        server.stop();
        for (int i = 0; i < rows.length; i++) {
            click(p, rows[i]);
            @SuppressWarnings("unchecked")
            Activity e = next((Class<Activity>) editors[i]);
            ((EditText) e.findViewById(fields[i])).setText("北京大学");
            click(e, R.id.rl_right);
            assertEquals("网络异常，请检查网络后重试", toast());
            assertFalse(e.isFinishing());
            assertEquals(before[i], text(p, shown[i]));
        }
    }

    @Test
    public void theAddressPickerFillsTheField() {
        MineInformationActivity p = profile();
        click(p, R.id.information_site);
        TakeSiteActivity site = next(TakeSiteActivity.class);
        click(site, R.id.site_location);
        assertTrue(dialog().isShowing());
        // Each choice fills the next list in turn: province, city, district, street. Each is
        // picked by matching item text in the dialog's ListView.
        String[] choices = {"广东省", "广州市", "天河区", "五山街道"};
        for (String choice : choices) {
            ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
            int at = -1;
            // Scans the whole adapter for the item equal to choice; a later match would replace an
            // earlier one.
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (choice.equals(list.getAdapter().getItem(i))) {
                    at = i;
                }
            }
            list.performItemClick(null, at, at);
        }
        // The four choices are joined with no separator, and the dialog closes after the last one.
        assertEquals("广东省广州市天河区五山街道", ((EditText) site.findViewById(R.id.site_location)).getText().toString());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void loggingOutAsksFirstThenTheMineTabOffersLogin() {
        MineInformationActivity p = profile();
        click(p, R.id.information_quit);
        // Cancelling keeps the session and the profile open. Confirming below signs out, finishes
        // the profile and resets the Mine tab to the prompt and placeholder.
        popup().getContentView().findViewById(R.id.cancels).performClick();
        assertTrue(UserCenter.getInstance().isSignIn());
        assertFalse(p.isFinishing());

        click(p, R.id.information_quit);
        popup().getContentView().findViewById(R.id.confirm).performClick();
        settle();
        assertFalse(UserCenter.getInstance().isSignIn());
        assertTrue(p.isFinishing());
        comeBack();
        assertTrue(mine().contains("点击登录"));
        assertFalse(mine().contains("小明同学"));
        assertEquals(R.mipmap.mine_placeholder, image(main.get(), R.id.mine_headitem));
    }
}
