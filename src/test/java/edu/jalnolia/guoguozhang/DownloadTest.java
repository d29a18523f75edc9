/*
 * Tests the app's video download features end to end under Robolectric: queueing, pausing and
 * resuming, deleting from the manager and from my downloads, per-user lists, mobile-data prompts
 * and offline playback. Each test signs in, and most reach the download screen through
 * openDownloads, which also records the course page in the page field for later clicks. Tests that
 * need to control the video traffic call gate(), which points the SDK's video host at a local Gate
 * proxy; the proxy records each request and can hold or refuse chosen ones. stopGate frees and
 * shuts that proxy after every test.
 */
package edu.jalnolia.guoguozhang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.google.gson.JsonObject;
import com.jinneng.edu.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineDownloadAdapter;
import edu.jalnolia.guoguozhang.bean.course.CourseDetailData;
import edu.jalnolia.guoguozhang.course.view.DownloadActivity;
import edu.jalnolia.guoguozhang.course.view.DownloadManagerActivity;
import edu.jalnolia.guoguozhang.download.DownloadManager;
import edu.jalnolia.guoguozhang.login.view.VerificationActivity;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.mine.view.MineDownloadActivity;
import edu.jalnolia.guoguozhang.mine.view.MineSetAvtivity;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.polyv.activity.VideoPlayerActivity;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.polyv.bean.PolyvDownloadInfo;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;
import edu.jalnolia.guoguozhang.utils.StringUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloading a bought course's videos, managing and deleting them, my downloads, offline playback. */
public class DownloadTest extends AppTest {

    /**
     * The free course and its two lessons, which the download list shows in this order: A in row
     * 0, B in row 1.
     */
    private static final String COURSE = "微观经济学入门（免费）";
    private static final String A = "1.1 需求曲线";
    private static final String B = "1.2 供给曲线";

    /**
     * The course page opened by openDownloads; tests that reopen the download screen or play
     * replays click on it, so openDownloads must run first.
     */
    private PolyvPlayerActivity page;
    /**
     * Stays null unless the test called gate(), which is why stopGate checks it.
     */
    private Gate gate;

    @After
    public void stopGate() {
        // Releasing first frees any handler thread blocked on the latch, so stop(0) does not leave
        // it waiting out its 20-second limit.
        if (gate != null) {
            gate.release();
            gate.http.stop(0);
        }
    }

    // ---- jobs ----

    @Test
    public void downloadsAVideoOfABoughtCourse() {
        signIn();
        DownloadActivity dl = openDownloads();
        assertTrue(screen(dl), screen(dl).startsWith("章节列表 | 全部下载 | 管理 | " + A + " | " + B + " | 总容量:"));
        tapIcon(dl, 0);
        waitRow(dl, 0, "已完成");
        // More than 100000 bytes shows real video data reached the final file, not an empty
        // placeholder.
        long size = file("vd102a").length();
        assertTrue(size > 100000);
        // The finished row reads title, status and the file size as StringUtils.byteToString
        // formats it.
        assertEquals(A + " | 已完成 | " + StringUtils.byteToString(size), rowText(dl, 0));
        assertEquals(B, rowText(dl, 1));
        // The screen opened again shows the states kept in the database.
        click(page, R.id.player_download);
        DownloadActivity again = next(DownloadActivity.class);
        assertEquals(A + " | 已完成 | " + StringUtils.byteToString(size), rowText(again, 0));
        assertEquals(B, rowText(again, 1));
        // A list that fails to load (the backend gone) closes its loading dialog.
        server.stop();
        click(page, R.id.player_download);
        DownloadActivity failed = next(DownloadActivity.class);
        Dialog loading = dialog();
        waitFor(() -> !loading.isShowing());
        // No rows are bound once the list load has failed.
        assertEquals(0, ((RecyclerView) failed.findViewById(R.id.download_recyclerview)).getChildCount());
    }

    @Test
    public void leavingTheDownloadsWhileTheListLoadsClosesTheLoadingDialog() throws Exception {
        signIn();
        openDownloads();
        click(page, R.id.player_download);
        // The backend answers nothing while its state is locked, so the list is still loading.
        synchronized (backendState()) {
            // A second download screen is built from the started intent and taken through pause,
            // stop and destroy while its list request cannot be answered.
            Robolectric.buildActivity(DownloadActivity.class, started(DownloadActivity.class)).setup().pause().stop().destroy();
            assertFalse(dialog().isShowing());
        }
        // Once the lock is released, the held request can complete; settling drains what it posts.
        settle();
    }

    @Test
    public void managerDeletesVideosAndTheLastReturnsToMyDownloads() {
        signIn();
        DownloadActivity dl = openDownloads();
        // Download all, then waiting on row 1 finishing, covers both videos, since the queue runs
        // them one after the other.
        click(dl, R.id.tv_download_all);
        waitRow(dl, 1, "已完成");
        MineDownloadActivity mine = openMyDownloads();
        clickText(mine, COURSE);
        DownloadManagerActivity mg = next(DownloadManagerActivity.class);
        assertTrue(screen(mg), screen(mg).startsWith(COURSE + " | 长按可删除 | " + A + " | 已完成 | "));
        assertTrue(screen(mg), screen(mg).endsWith("下载管理"));
        // A long press offers delete, and is not also a click that plays the video.
        longPress(mg, 0);
        // No activity was started, so the long press did not also play the video.
        assertNull(nextIntent());
        popup(R.id.delete);
        // With A deleted, B moves up to row 0.
        assertTrue(screen(mg), screen(mg).startsWith(COURSE + " | 长按可删除 | " + B + " | 已完成 | "));
        assertFalse(file("vd102a").exists());
        assertTrue(file("vd102b").exists());
        longPress(mg, 0);
        popup(R.id.delete);
        // Deleting the last video shows this toast and closes the manager.
        assertEquals("视频已全部删除", toast());
        assertTrue(mg.isFinishing());
        assertFalse(file("vd102b").exists());
        assertTrue(helper().getCourseList().isEmpty());
        // The caller gets the result and reloads.
        shadowOf(mine).receiveResult(mg.getIntent(), shadowOf(mg).getResultCode(), shadowOf(mg).getResultIntent());
        settle();
        assertTrue(screen(mine), screen(mine).contains("空空如也"));
        assertFalse(screen(mine).contains(COURSE));
    }

    @Test
    public void myDownloadsCountsOpensAndDeletesInEditMode() {
        signIn();
        DownloadActivity dl = openDownloads();
        tapIcon(dl, 0);
        waitRow(dl, 0, "已完成");
        // A course downloaded earlier whose time has run out since, with one video not finished.
        CourseInfo old = new CourseInfo();
        old.setCid("104");
        old.setTitle("往年真题解析（已过期）");
        old.setTeacherList(new ArrayList<>());
        // Valid time one second in the past makes this course expired.
        old.setValidTime(System.currentTimeMillis() - 1000);
        helper().insertCourse(old);
        helper().insertDownload("vd104a", "104", "2019年真题");
        // Progress reaches a row of the plain insert, which leaves bitrate and file type empty.
        helper().update(new PolyvDownloadInfo("vd104a", "104", "", 0, 1, "2019年真题"), 1000, 2000);
        // The stored progress reads back as {downloaded, total}.
        assertArrayEquals(new long[]{1000, 2000}, helper().getDownloadProgress("vd104a"));
        MineDownloadActivity mine = openMyDownloads();
        String s = screen(mine);
        assertTrue(s, s.contains(COURSE + " | 经济学 | 李老师 | 总下载：1 | 下载中：0 | 已完成：1"));
        // 1000 of 2000 bytes is unfinished, so this course counts one video downloading and none
        // completed.
        assertTrue(s, s.contains("往年真题解析（已过期） | 总下载：1 | 下载中：1 | 已完成：0"));
        clickText(mine, "往年真题解析（已过期）");
        assertEquals("当前课程已过期", toast());
        // An expired course opens no screen.
        assertNull(nextIntent());
        clickText(mine, COURSE);
        DownloadManagerActivity mg = next(DownloadManagerActivity.class);
        assertTrue(screen(mg), screen(mg).startsWith(COURSE + " | 长按可删除 | " + A + " | 已完成"));
        // Closes the manager so the my-downloads screen is on top again.
        mg.finish();
        // Edit mode: one row selected and deleted, then all. A row selected before leaving edit
        // mode is no longer selected on coming back.
        clickText(mine, "编辑");
        clickText(mine, COURSE);
        clickText(mine, "完成");
        clickText(mine, "编辑");
        clickText(mine, "往年真题解析（已过期）");
        click(mine, R.id.download_delete);
        popup(R.id.delete);
        // Only the selected expired course goes; the bought course remains.
        waitFor(() -> !screen(mine).contains("往年真题"));
        assertTrue(screen(mine).contains(COURSE));
        // Its download row is gone from the database too.
        assertNull(helper().getDownloadHistory("vd104a"));
        clickText(mine, "全选");
        // With everything selected, the select-all label switches to its cancel form.
        assertTrue(screen(mine).contains("取消全选"));
        click(mine, R.id.download_delete);
        popup(R.id.delete);
        waitFor(() -> screen(mine).contains("空空如也"));
        assertFalse(file("vd102a").exists());
        assertTrue(helper().getCourseList().isEmpty());
        assertNull(helper().getDownloadHistory("vd102a"));
    }

    @Test
    public void finishedVideoPlaysOfflineFromDownloadsAndFromReplays() {
        signIn();
        DownloadActivity dl = openDownloads();
        row(dl, 0).findViewById(R.id.play).performClick();
        // Before any download, the play button starts nothing.
        assertNull(nextIntent());
        tapIcon(dl, 0);
        waitRow(dl, 0, "已完成");
        row(dl, 0).findViewById(R.id.play).performClick();
        assertPlaysOffline(next(VideoPlayerActivity.class), "vd102a");
        click(dl, R.id.tv_download_edit);
        DownloadManagerActivity mg = next(DownloadManagerActivity.class);
        // The manager's play button plays the same local file.
        row(mg, 0).findViewById(R.id.play).performClick();
        assertPlaysOffline(next(VideoPlayerActivity.class), "vd102a");
        // The course page's replays: the downloaded one plays from the device, the other online.
        clickText(page, "第一章 市场");
        clickText(page, A);
        assertPlaysOffline(next(VideoPlayerActivity.class), "vd102a");
        clickText(page, B);
        // B is not downloaded, so no player screen opens; the page's own VideoView gets an http
        // path for it instead.
        assertNull(nextIntent());
        String online = shadowOf((VideoView) page.findViewById(R.id.player_video)).getVideoPath();
        assertTrue(online, online.startsWith("http") && online.contains("vd102b"));
    }

    // ---- rules ----

    @Test
    public void onMobileDataTheUserConfirmsFirstUnlessTheSettingAllows() {
        signIn();
        DownloadActivity dl = openDownloads();
        // Off Wi-Fi, a single tap must ask before downloading.
        wifi(false);
        tapIcon(dl, 0);
        Dialog ask = dialog();
        assertTrue(ask.isShowing());
        assertTrue(texts(ask.getWindow().getDecorView()).contains("下载课程视频将消耗手机流量，确认下载吗？"));
        ask.findViewById(R.id.tv_cancel).performClick();
        settle();
        // Cancelling leaves no download record and the row shows only its title.
        assertNull(helper().getDownloadHistory("vd102a"));
        assertEquals(A, rowText(dl, 0));
        tapIcon(dl, 0);
        dialog().findViewById(R.id.tv_confirm).performClick();
        waitRow(dl, 0, "已完成");
        // The setting "download on mobile data" lets "download all" go without asking.
        click(fromMineTab(R.id.mine_set, MineSetAvtivity.class), R.id.wifi_download);
        // The last dialog shown before download all; seeing the same one afterwards proves no new
        // prompt appeared.
        Dialog last = dialog();
        click(dl, R.id.tv_download_all);
        waitRow(dl, 1, "已完成");
        assertSame(last, dialog());
    }

    @Test
    public void downloadAllQueuesVideosOneAtATime() {
        signIn();
        DownloadActivity dl = openDownloads();
        // Holds vd102a's video bytes at zero: headers go out, the body waits for release.
        gate().hold("vd102a", 0);
        click(dl, R.id.tv_download_all);
        waitFor(() -> gate.asked.contains("vd102a_1.mp4"));
        waitRow(dl, 1, "等待中");
        // A is running while B is waiting in the queue.
        assertEquals(A + " | 进行中", rowText(dl, 0));
        // A waiting video leaves the queue when tapped, and joins it again.
        tapIcon(dl, 1);
        assertEquals(B + " | 暂停中", rowText(dl, 1));
        tapIcon(dl, 1);
        assertEquals(B + " | 等待中", rowText(dl, 1));
        // Toggling B sent no requests, and nothing for B was asked while A is held.
        assertEquals("[vd102a.json, vd102a_1.mp4]", gate.asked.toString());
        gate.release();
        waitRow(dl, 1, "已完成");
        assertTrue(rowText(dl, 0).startsWith(A + " | 已完成"));
        // B's info and video are requested only after A's finish.
        assertEquals("[vd102a.json, vd102a_1.mp4, vd102b.json, vd102b_1.mp4]", gate.asked.toString());
    }

    @Test
    public void pausedDownloadResumesWhereItWas() throws Exception {
        signIn();
        DownloadActivity dl = openDownloads();
        // Lets the first 50000 bytes of vd102a's video through, then holds the rest.
        gate().hold("vd102a", 50000);
        // Lets the downloader report progress once its first bytes arrive.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tapIcon(dl, 0);
        // The downloader writes into this file until it completes.
        File part = new File(file("vd102a").getPath() + ".part");
        waitFor(() -> part.length() == 50000 && rowText(dl, 0).contains("KB"));
        // The running row shows the received and total sizes in KB.
        assertTrue(rowText(dl, 0), rowText(dl, 0).matches(A + " \\| 进行中 \\| [\\d.]+KB \\| /[\\d.]+KB"));
        tapIcon(dl, 0);
        assertTrue(rowText(dl, 0), rowText(dl, 0).startsWith(A + " | 暂停中 | "));
        long[] paused = helper().getDownloadProgress("vd102a");
        // Pausing saved progress strictly between zero and the total.
        assertTrue(paused[0] > 0 && paused[0] < paused[1]);
        // The bar shows whole percent from the saved pair; for example 50000 of 200000 bytes gives
        // 25.
        assertEquals(paused[0] * 100 / paused[1], ((ProgressBar) row(dl, 0).findViewById(R.id.pb_progress)).getProgress());
        // Frees the first connection, then holds the next vd102a video request at zero bytes.
        gate.release();
        gate.hold("vd102a", 0);
        tapIcon(dl, 0);
        // The resumed request asks only for bytes from 50000 onward.
        waitFor(() -> gate.asked.contains("vd102a_1.mp4 bytes=50000-"));
        assertTrue(rowText(dl, 0), rowText(dl, 0).startsWith(A + " | 进行中 | "));
        // While the resumed body is held, the saved progress stays as it was at the pause.
        assertArrayEquals(paused, helper().getDownloadProgress("vd102a"));
        gate.release();
        waitRow(dl, 0, "已完成");
        // The completed file equals the hosted bytes, so the resumed bytes were appended at the
        // right offset.
        assertArrayEquals(hostBytes("vd102a_1.mp4"), Files.readAllBytes(file("vd102a").toPath()));
        long[] done = helper().getDownloadProgress("vd102a");
        // When done, both downloaded and total equal the total seen at the pause.
        assertTrue(done[0] == paused[1] && done[1] == paused[1]);
    }

    @Test
    public void videoWhoseInfoFailsToLoadDoesNotStallTheQueue() {
        signIn();
        DownloadActivity dl = openDownloads();
        // vd102a's info request gets 404, while B's requests pass through.
        gate().refuse("vd102a", 404);
        click(dl, R.id.tv_download_all);
        waitRow(dl, 1, "已完成");
        // A's failure parks it as paused; B still completes.
        assertEquals(A + " | 暂停中", rowText(dl, 0));
        gate.refuse("vd102a", 500);
        tapIcon(dl, 0);
        // A second tap asks for the info exactly once more, and the 500 leaves it paused.
        waitFor(() -> Collections.frequency(gate.asked, "vd102a.json") == 2 && rowText(dl, 0).equals(A + " | 暂停中"));
        // A null vid makes the refused name "null.json", which no request matches, so refusing
        // stops.
        gate.refuse(null, 0);
        tapIcon(dl, 0);
        waitRow(dl, 0, "已完成");
        assertTrue(file("vd102a").exists());
    }

    @Test
    public void deletingTheRunningVideoBeforeItsFirstProgressStopsIt() {
        signIn();
        DownloadActivity dl = openDownloads();
        // The held video request lets no bytes through, so the download has no progress yet when
        // it is deleted.
        gate().hold("vd102a", 0);
        click(dl, R.id.tv_download_all);
        waitFor(() -> gate.asked.contains("vd102a_1.mp4"));
        click(dl, R.id.tv_download_edit);
        DownloadManagerActivity mg = next(DownloadManagerActivity.class);
        longPress(mg, 0);
        popup(R.id.delete);
        // Deleting A lets the queue go on; B, now row 0, finishes.
        waitFor(() -> rowText(mg, 0).startsWith(B + " | 已完成"));
        // Releasing the held connection lets it end; the settles give the downloader time to react
        // before the file checks.
        gate.release();
        settle();
        settle();
        assertFalse(file("vd102a").exists());
        assertFalse(new File(file("vd102a").getPath() + ".part").exists());
        assertNull(helper().getDownloadHistory("vd102a"));
        // Only B remains stored for course 102.
        assertEquals(1, helper().getLessonFromCourse("102").size());
    }

    @Test
    public void myDownloadsRowsShowOnlyTheirOwnTeachers() {
        ArrayList<CourseInfo> list = new ArrayList<>();
        // Three courses with 3, 0 and 4 teachers; each name is a character plus the course's
        // index, so course 2's first teacher is "甲2".
        for (int n : new int[]{3, 0, 4}) {
            CourseInfo c = new CourseInfo();
            for (int i = 0; i < n; i++) {
                CourseDetailData.TeacherListBean t = new CourseDetailData.TeacherListBean();
                t.setTname("甲乙丙丁".charAt(i) + "" + list.size());
                c.getTeacherList().add(t);
            }
            list.add(c);
        }
        Activity host = host();
        MineDownloadAdapter a = new MineDownloadAdapter(new ArrayList<CourseInfo>(), host);
        a.notifyAdapter(list, false);
        RecyclerView.ViewHolder h = a.onCreateViewHolder(new FrameLayout(host), 0);
        // A visible view that is not a TextView adds "+"; the 4-teacher course shows only its
        // first three names, and the empty course shows nothing, proving the recycled holder hides
        // views left over from the earlier row.
        String[] shown = {"+甲0乙0丙0", "", "+甲2乙2丙2"};
        for (int i = 0; i < 3; i++) {
            a.onBindViewHolder(h, i);   // one holder, recycled row after row
            StringBuilder names = new StringBuilder();
            for (int id : new int[]{R.id.turlone, R.id.tnameone, R.id.tnametwo, R.id.tnamethree}) {
                View v = h.itemView.findViewById(id);
                names.append(v.getVisibility() != View.VISIBLE ? "" : v instanceof TextView ? ((TextView) v).getText() : "+");
            }
            assertEquals("row " + i, shown[i], names.toString());
        }
    }

    @Test
    public void stoppingAVideoWhileItsInfoLoadsKeepsItStopped() {
        signIn();
        DownloadActivity dl = openDownloads();
        // Holds vd102a's info response at zero bytes until released.
        gate().holdInfo("vd102a");
        tapIcon(dl, 0);
        waitFor(() -> gate.asked.contains("vd102a.json"));
        // While its info is loading, the row already reads as in progress.
        assertEquals(A + " | 进行中", rowText(dl, 0));
        tapIcon(dl, 0);
        assertEquals(A + " | 暂停中", rowText(dl, 0));
        gate.release();
        // The next video's info loads after this one's.
        tapIcon(dl, 1);
        waitRow(dl, 1, "已完成");
        assertEquals(A + " | 暂停中", rowText(dl, 0));
        // The stopped video's file is never requested once its info arrives.
        assertFalse(gate.asked.contains("vd102a_1.mp4"));
        assertFalse(file("vd102a").exists());
    }

    @Test
    public void deletingAVideoKeptAtAnotherBitrateRemovesItsFile() {
        signIn();
        CourseInfo course = new CourseInfo();
        course.setCid("102");
        course.setTitle(COURSE);
        course.setTeacherList(new ArrayList<>());
        // Starts a download directly at bitrate 2, without the UI; the file name ends in _2
        // instead of _1.
        DownloadManager.getInstance().download("vd102a", 2, A, course);
        File kept = new File(PolyvSDKClient.getInstance().getDownloadDir(), "vd102a_2.mp4");
        waitFor(kept::exists);
        DownloadManager.getInstance().delete("vd102a");
        assertFalse(kept.exists());
    }

    @Test
    public void eachUserHasTheirOwnDownloads() {
        signIn();
        DownloadActivity dl = openDownloads();
        tapIcon(dl, 0);
        waitRow(dl, 0, "已完成");
        // The course is kept as its page gave it: start and end are epoch milliseconds.
        JsonObject d = call("course/getCourseDetail", "{\"token\":\"" + token() + "\",\"courseId\":\"102\"}").getAsJsonObject("data");
        CourseInfo kept = helper().getCourseInfo("102");
        assertEquals(d.get("courseStartTime").getAsLong(), kept.getStartTime());
        assertEquals(d.get("courseEndTime").getAsLong(), kept.getEndTime());
        UserCenter.getInstance().logout();
        codeLogin("13900000001");
        // Another user sees an empty my-downloads list.
        assertTrue(screen(start(MineDownloadActivity.class)).contains("空空如也"));
        UserCenter.getInstance().logout();
        codeLogin(PHONE);
        String s = screen(start(MineDownloadActivity.class));
        // Signing the first user back in shows their course again.
        assertTrue(s, s.contains(COURSE + " | 经济学 | 李老师 | 总下载：1 | 下载中：0 | 已完成：1"));
    }

    // ---- helpers ----

    /** Main page → the free course → enrol → its download screen, with Wi-Fi on. */
    private DownloadActivity openDownloads() {
        wifi(true);
        clickText(start(MainActivity.class), COURSE);
        // Kept in page for later clicks on the course page.
        page = next(PolyvPlayerActivity.class);
        // Enrols in the free course, which unlocks downloading.
        click(page, R.id.buy);
        assertEquals("报名成功", toast());
        click(page, R.id.player_download);
        return next(DownloadActivity.class);
    }

    private MineDownloadActivity openMyDownloads() {
        return fromMineTab(R.id.mine_download, MineDownloadActivity.class);
    }

    /** Code login as the login screens do it: the code sent to the phone, typed into the code screen. */
    private void codeLogin(String phone) {
        // Asks the backend to send a login code to this phone.
        call("user/sendSms", "{\"mobile\":\"" + phone + "\",\"codeType\":\"0\"}");
        // The code screen takes the phone number from the "mText" extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class).putExtra("mText", phone);
        VerificationActivity v = start(VerificationActivity.class, i);
        ViewGroup box = v.findViewById(R.id.input_box);
        // Each EditText in the input box gets the whole code.
        for (int k = 0; k < box.getChildCount(); k++) {
            if (box.getChildAt(k) instanceof EditText) {
                ((EditText) box.getChildAt(k)).setText(server.smsCode(phone));
            }
        }
        // Login is done once the current user's mobile matches.
        waitFor(() -> phone.equals(UserCenter.getInstance().getUser().getMobile()));
        // Takes the intent started by the login, so a later check does not see it.
        nextIntent();
    }

    private static PolyvDownloadSQLiteHelper helper() {
        // One shared database helper, obtained from the application context.
        return PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static File file(String vid) {
        // Downloads at bitrate 1 are stored as vid_1.mp4 in the SDK's download directory; for
        // example, "vd102a" gives vd102a_1.mp4.
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), vid + "_1.mp4");
    }

    private static View row(Activity a, int i) {
        return row(a, R.id.download_recyclerview, i);
    }

    private static String rowText(Activity a, int i) {
        // Joins a row's texts, for example A + " | 已完成 | " + size.
        return String.join(" | ", texts(row(a, i)));
    }

    private static void waitRow(Activity a, int i, String status) {
        // Matches by substring, because finished rows also carry a size after the status.
        waitFor(() -> rowText(a, i).contains(status));
    }

    private static void tapIcon(Activity a, int i) {
        // The download icon starts, stops or requeues that row's video.
        row(a, i).findViewById(R.id.course_download).performClick();
        settle();
    }

    /** A finger held on the row past the long-press time, then lifted. */
    private static void longPress(Activity a, int i) {
        View v = row(a, i).findViewById(R.id.play);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Running the main looper past the long-press timeout lets the pending long-press callback
        // fire before the finger lifts.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 300, TimeUnit.MILLISECONDS);
        // The up event keeps the same down time t, so it ends the same gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    private static void popup(int id) {
        // The popup must be showing before its button can be clicked.
        PopupWindow p = popup();
        assertTrue(p.isShowing());
        p.getContentView().findViewById(id).performClick();
        settle();
    }

    private static View find(View v, String text) {
        // Invisible views and everything below them are skipped, since a finger could not tap
        // them.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first search in child order, so the first visible match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the shown text where a finger would: its nearest clickable view. */
    private static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no " + text, v != null);
        // Walks up the parents until a view takes clicks.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private static void assertPlaysOffline(VideoPlayerActivity p, String vid) {
        // The offline player runs in landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
        // Plays the local file path, not a URL.
        assertEquals(file(vid).getPath(), shadowOf((VideoView) p.findViewById(R.id.video_player_view)).getVideoPath());
    }

    private byte[] hostBytes(String name) throws IOException {
        // Reads the file straight from the backend, bypassing the Gate.
        return readAll(new URL(server.url() + "polyv/" + name).openStream());
    }

    private Gate gate() {
        // Each call starts a new proxy whose upstream is the backend's video path.
        gate = new Gate(server.url() + "polyv/");
        // From here on, the SDK's video requests go through the Gate.
        PolyvSDKClient.getInstance().setVideoHost(gate.url());
        return gate;
    }

    /**
     * A video host in front of the stand-in's: passes every request on, and can hold one video's
     * bytes after a count, or one video's info, until released, or refuse one video's info with an
     * HTTP code.
     */
    private static class Gate implements HttpHandler {
        /**
         * Handler threads add to this list while the test thread reads it, so it is synchronized;
         * entries are the file name plus the Range header when one was sent.
         */
        final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        final String upstream;
        final HttpServer http;
        /**
         * Cleared by the first matching request, so each hold catches one request only.
         */
        volatile String holdVid;
        volatile String holdInfo;
        volatile int holdAfter;
        /**
         * Starts at zero, so await returns at once until a hold sets a new latch.
         */
        volatile CountDownLatch latch = new CountDownLatch(0);
        volatile String refuseVid;
        volatile int refuseCode;

        Gate(String upstream) {
            this.upstream = upstream;
            try {
                // Port 0 picks a free port; url() reads which one was chosen.
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // A pool of threads means a held request does not block other requests.
            http.setExecutor(Executors.newCachedThreadPool());
            http.createContext("/", this);
            http.start();
        }

        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        }

        void hold(String vid, int after) {
            // A new latch per hold means earlier release() calls cannot free it.
            latch = new CountDownLatch(1);
            holdAfter = after;
            holdVid = vid;
        }

        void holdInfo(String vid) {
            latch = new CountDownLatch(1);
            holdInfo = vid;
        }

        void release() {
            // Frees whichever request is currently held.
            latch.countDown();
        }

        void refuse(String vid, int code) {
            // Applies to the info request only, not to the video bytes.
            refuseCode = code;
            refuseVid = vid;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            // The path without its leading slash, such as "vd102a.json".
            String name = ex.getRequestURI().getPath().substring(1);
            String range = ex.getRequestHeaders().getFirst("Range");
            asked.add(name + (range == null ? "" : " " + range));
            try {
                if (name.equals(refuseVid + ".json")) {
                    ex.sendResponseHeaders(refuseCode, -1);
                    return;
                }
                // Forwards the request upstream, carrying any Range header so resumed requests get
                // partial content.
                HttpURLConnection c = (HttpURLConnection) new URL(upstream + name).openConnection();
                if (range != null) {
                    c.setRequestProperty("Range", range);
                }
                int code = c.getResponseCode();
                // Error responses are passed on without a body.
                byte[] body = code < 400 ? readAll(c.getInputStream()) : new byte[0];
                // Content-Range is copied so the downloader can see where a partial body starts.
                if (c.getHeaderField("Content-Range") != null) {
                    ex.getResponseHeaders().set("Content-Range", c.getHeaderField("Content-Range"));
                }
                // For HttpServer, -1 means no body follows.
                ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                OutputStream out = ex.getResponseBody();
                int first = body.length;
                // Takes the latch now, so a later hold does not change which one this request
                // waits on.
                CountDownLatch wait = latch;
                // The "vid_" prefix matches the video files, such as vd102a_1.mp4, but not the
                // info vd102a.json.
                if (name.startsWith(holdVid + "_")) {
                    holdVid = null;
                    // For example, holdAfter 50000 on a larger body writes 50000 bytes now and the
                    // rest after release; holdAfter 0 writes none.
                    first = Math.min(holdAfter, body.length);
                } else if (name.equals(holdInfo + ".json")) {
                    holdInfo = null;
                    first = 0;
                }
                out.write(body, 0, first);
                out.flush();
                if (first < body.length) {
                    // Waits at most 20 seconds, then sends the rest anyway.
                    wait.await(20, TimeUnit.SECONDS);
                    out.write(body, first, body.length - first);
                }
            } catch (IOException | InterruptedException e) {
                // The downloader went away.
            } finally {
                // Ends the exchange in every case, including refused and abandoned ones.
                ex.close();
            }
        }
    }
}
