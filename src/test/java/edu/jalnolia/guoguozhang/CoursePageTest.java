/*
 * Tests the course page, opened by tapping a row of a category list through CourseTest.open,
 * across its detail, catalogue and service tabs. Catalogue rows are found by their text and
 * tapped, and settle() then runs the pending work. Results are read from toasts, from the next
 * started activity, or from the shadows of the page's WebView and VideoView. Signing in and
 * paidElsewhere set what the user owns before the page opens, and enrolling from the detail tab
 * reloads the catalogue in place.
 */
package edu.jalnolia.guoguozhang;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.jinneng.edu.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.LocalTime;

import edu.jalnolia.guoguozhang.course.view.CourseCatalogueFragment;
import edu.jalnolia.guoguozhang.course.view.CourseParticularsFragment;
import edu.jalnolia.guoguozhang.course.view.CourseServeFragment;
import edu.jalnolia.guoguozhang.course.view.HomeItemFragment;
import edu.jalnolia.guoguozhang.course.view.ToLookLiveActivity;
import edu.jalnolia.guoguozhang.download.DownloadManager;
import edu.jalnolia.guoguozhang.login.view.CaptchaAcquisitionActivity;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.polyv.activity.VideoPlayerActivity;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.polyv.bean.PolyvDownloadInfo;
import edu.jalnolia.guoguozhang.polyv.database.PolyvDownloadSQLiteHelper;

import static edu.jalnolia.guoguozhang.CourseTest.open;
import static edu.jalnolia.guoguozhang.CourseTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The course page (PolyvPlayerActivity), reached from the main page's course tab. */
public class CoursePageTest extends AppTest {

    @Test
    public void detailAndServiceTabsDescribeTheCourse() {
        PolyvPlayerActivity page = open("经济学", "102");
        TabLayout tabs = page.findViewById(R.id.player_tabs);
        // The three tab titles joined by spaces, compared as one string.
        assertEquals("课程详情 课程目录 服务须知", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        View detail = fragment(page, CourseParticularsFragment.class).getView();
        assertEquals("微观经济学入门（免费）", text(detail, R.id.name));
        assertEquals("免费", text(detail, R.id.realPrice));
        assertEquals("1208", text(detail, R.id.buynum));
        assertEquals("课程有效期至:课程无期限", text(detail, R.id.validtime));
        // The end time is only checked to be two non-space parts around a dash.
        assertTrue(text(detail, R.id.courseendtime).matches("\\S+-\\S+"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.buy).getVisibility());
        WebView desc = detail.findViewById(R.id.detailDesc);
        // The description HTML goes in through loadDataWithBaseURL, read back from the WebView's
        // shadow.
        assertEquals("<p>微观经济学入门（免费）</p>", Shadows.shadowOf(desc).getLastLoadDataWithBaseURL().data);
        // A link tapped in the description is loaded once, by the page, not again by the WebView.
        assertTrue(Shadows.shadowOf(desc).getWebViewClient().shouldOverrideUrlLoading(desc, "http://www.example.com/"));
        assertEquals("http://www.example.com/", Shadows.shadowOf(desc).getLastLoadedUrl());

        tabs.getTabAt(2).select();
        assertTrue(texts(fragment(page, CourseServeFragment.class).getView()).contains("课程服务"));
    }

    @Test
    public void todaysLiveLessonOpensTheLiveRoomAndUpcomingOnesAreNotOpenYet() {
        signIn();
        // Makes the user own course 101, so its lessons open instead of asking to buy.
        paidElsewhere("101", 0);
        PolyvPlayerActivity page = open("经济学", "101");
        View detail = fragment(page, CourseParticularsFragment.class).getView();
        assertEquals("¥99.0 ¥199.0", text(detail, R.id.realPrice) + " " + text(detail, R.id.originalPrice));
        View catalogue = catalogue(page);
        tap(list(catalogue, R.id.today_ewcyclerview), "第5讲 总需求与总供给");
        ToLookLiveActivity live = next(ToLookLiveActivity.class);
        assertEquals("http://live.example/room/1011",
                Shadows.shadowOf((WebView) live.findViewById(R.id.tolooklive_webview)).getLastLoadedUrl());

        // A lesson that has not started yet shows a toast and starts no activity.
        tap(list(catalogue, R.id.followup_recycleview), "第6讲 经济增长");
        assertEquals("课程还未开始，请稍后观看", toast());
        assertEquals(null, nextIntent());
    }

    @Test
    public void replaysFoldByChapterAndPlayOnlineOrDownloaded() throws Exception {
        signIn();
        paidElsewhere("101", 0);
        PolyvPlayerActivity page = open("经济学", "101");
        RecyclerView replays = list(catalogue(page), R.id.recyclerview);
        // Chapters start folded: the lesson is not among the laid-out rows until its chapter is
        // tapped.
        assertFalse(texts(replays).contains("1.2 国民收入核算"));
        tap(replays, "第一章 导论");
        assertTrue(texts(replays).contains("1.2 国民收入核算"));
        assertEquals(R.mipmap.course_arrow_up, arrow(rowWith(replays, "第一章 导论")));

        tap(replays, "1.2 国民收入核算");
        // Playing in the page hides the cover and plays the online file vd101b_0.mp4.
        assertEquals(View.GONE, page.findViewById(R.id.player_cover).getVisibility());
        assertTrue(Shadows.shadowOf((VideoView) page.findViewById(R.id.player_video)).getVideoPath().endsWith("/polyv/vd101b_0.mp4"));

        // A fully downloaded replay plays from its file, full screen.
        CourseInfo info = new CourseInfo();
        info.setCid("101");
        info.setTitle("宏观经济学直播精讲");
        // Downloads one replay through the app's DownloadManager, then waits on its download
        // record.
        DownloadManager.getInstance().download("vd101a", 1, "1.1 宏观经济学研究什么", info);
        final PolyvDownloadSQLiteHelper db = PolyvDownloadSQLiteHelper.getInstance(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            PolyvDownloadInfo d = db.getDownloadHistory("vd101a");
            // percent > 0 excludes the state before the download starts, when 0 == 0 would already
            // pass.
            return d != null && d.getPercent() > 0 && d.getPercent() == d.getTotal();
        });
        tap(replays, "1.1 宏观经济学研究什么");
        VideoPlayerActivity player = next(VideoPlayerActivity.class);
        // A downloaded replay opens a separate full-screen player that reads the local file
        // instead of the page's VideoView.
        assertTrue(Shadows.shadowOf((VideoView) player.findViewById(R.id.video_player_view)).getVideoPath().endsWith("vd101a_1.mp4"));

        // Tapping the chapter again folds it, and the arrow turns back down.
        tap(replays, "第一章 导论");
        assertFalse(texts(replays).contains("1.2 国民收入核算"));
        assertEquals(R.mipmap.course_arrow_down, arrow(rowWith(replays, "第一章 导论")));
    }

    @Test
    public void collectingTwiceSaysItIsCollected() {
        signIn();
        PolyvPlayerActivity page = open("管理学", "103");
        // Course 103 has a dated expiry in yyyy-MM-dd form, unlike the unlimited 102.
        assertTrue(text(fragment(page, CourseParticularsFragment.class).getView(), R.id.validtime).matches("课程有效期至:\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("收藏", text(page.getWindow().getDecorView(), R.id.player_collect));
        click(page, R.id.player_collect);
        assertEquals("收藏成功", toast());
        assertEquals("已收藏", text(page.getWindow().getDecorView(), R.id.player_collect));
        // The server's collect list now starts with course 103.
        assertEquals("103", call("collect/getCollectList", "{\"token\":\"" + token() + "\"}")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("courseId").getAsString());
        // A second tap only reports that the course is already collected.
        click(page, R.id.player_collect);
        assertEquals("课程已收藏", toast());
    }

    @Test
    public void enrollingInAFreeCourseReloadsTheCatalogueAndItsReplaysPlay() {
        signIn();
        PolyvPlayerActivity page = open("经济学", "102");
        View detail = fragment(page, CourseParticularsFragment.class).getView();
        // Course 102 is free, so its buy bar enrols; settle() lets the request and the catalogue
        // reload finish.
        detail.findViewById(R.id.buy).performClick();
        settle();
        assertEquals("报名成功", toast());
        assertEquals(View.GONE, detail.findViewById(R.id.buy).getVisibility());

        RecyclerView replays = list(catalogue(page), R.id.recyclerview);
        tap(replays, "第一章 市场");
        tap(replays, "1.2 供给曲线");
        // After enrolling, replays play in the page from the online file.
        assertTrue(Shadows.shadowOf((VideoView) page.findViewById(R.id.player_video)).getVideoPath().endsWith("/polyv/vd102b_0.mp4"));
    }

    @Test
    public void signedOutLessonsAskToLogInAndUnboughtOnesSaySo() {
        // No one is signed in here.
        PolyvPlayerActivity page = open("经济学", "101");
        View catalogue = catalogue(page);
        RecyclerView replays = list(catalogue, R.id.recyclerview);
        tap(replays, "第一章 导论");
        tap(list(catalogue, R.id.today_ewcyclerview), "第5讲 总需求与总供给");
        // Every protected tap, including collect, starts the login screen.
        started(CaptchaAcquisitionActivity.class);
        tap(list(catalogue, R.id.followup_recycleview), "第6讲 经济增长");
        started(CaptchaAcquisitionActivity.class);
        tap(replays, "1.1 宏观经济学研究什么");
        started(CaptchaAcquisitionActivity.class);
        click(page, R.id.player_collect);
        started(CaptchaAcquisitionActivity.class);

        signIn();
        tap(list(catalogue, R.id.today_ewcyclerview), "第5讲 总需求与总供给");
        // Signed in but not owning 101: the live lesson and the replay refuse with different toast
        // texts, and nothing is started.
        assertEquals("您还未购买", toast());
        tap(replays, "1.1 宏观经济学研究什么");
        assertEquals("您还未购买！", toast());
        assertEquals(null, nextIntent());
    }

    @Test
    public void afterEnrollingTheReloadedCatalogueShowsNewLessonsAndKnowsTheCourseExpired() {
        signIn();
        PolyvPlayerActivity page = open("经济学", "104");
        View catalogue = catalogue(page);
        // Before enrolling, course 104 has no lesson today, so the text is shown and the list is
        // hidden.
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.today_textview).getVisibility());
        assertEquals(View.GONE, catalogue.findViewById(R.id.today_ewcyclerview).getVisibility());
        RecyclerView replays = list(catalogue, R.id.recyclerview);
        tap(replays, "真题精讲");
        tap(replays, "2019年真题");
        assertEquals("您还未购买！", toast());

        // A lesson of today that is over (or, just after midnight, not begun) joins the timetable.
        int start = LocalTime.now().isAfter(LocalTime.of(0, 5)) ? -3 : 3;
        // The start offset's sign is chosen by the clock, so the added lesson stays on today's
        // date even just after midnight.
        server.addLesson("104", 1041, "加课 真题串讲", start, 1);
        fragment(page, CourseParticularsFragment.class).getView().findViewById(R.id.buy).performClick();
        settle();
        assertEquals("报名成功", toast());
        // Enrolling reloads the catalogue, which now lists today's added lesson.
        assertEquals(View.GONE, catalogue.findViewById(R.id.today_textview).getVisibility());
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.today_ewcyclerview).getVisibility());
        tap(list(catalogue, R.id.today_ewcyclerview), "加课 真题串讲");
        assertEquals("课程还未开始，请稍后观看", toast());

        // Looks up the replay list again after the reload instead of reusing the one read before
        // enrolling.
        replays = list(catalogue, R.id.recyclerview);
        tap(replays, "真题精讲");
        tap(replays, "2019年真题");
        // Once enrolled, the old replay refuses as expired rather than as not bought.
        assertEquals("课程已过期", toast());
        assertEquals(null, nextIntent());
    }

    @Test
    public void aCatalogueThatFailsSaysSoAndOneReloadedWithoutItsViewWaitsForIt() throws Exception {
        // The category page loads while the server is reachable; only the course page's requests
        // fail.
        HomeItemFragment economics = CourseTest.tab(CourseTest.main(), "经济学");
        CourseTest.pointAt(CourseTest.UNREACHABLE);
        CourseTest.row(CourseTest.list(economics), 0).performClick();
        PolyvPlayerActivity page = next(PolyvPlayerActivity.class);
        // The course page opens anyway and reports the failed load with the network-error toast.
        assertEquals("网络异常，请检查网络后重试", toast());

        CourseTest.pointAt(server.url());
        CourseCatalogueFragment catalogue = fragment(page, CourseCatalogueFragment.class);
        // Detaching drops the catalogue's view, so the "direct" event arrives while the view is
        // absent.
        page.getSupportFragmentManager().beginTransaction().detach(catalogue).commitNow();
        // crashesWhile collects what is thrown while the block runs; "[]" means nothing was
        // thrown.
        assertEquals("[]", crashesWhile(() -> {
            EventBus.getDefault().post("direct");
            settle();
        }).toString());
        // Once reattached, the catalogue loads, and rowWith throws unless today's lesson row is
        // present.
        page.getSupportFragmentManager().beginTransaction().attach(catalogue).commitNow();
        settle();
        rowWith(list(catalogue(page), R.id.today_ewcyclerview), "第5讲 总需求与总供给");
    }

    // ---- helpers ----

    /** Chooses the catalogue tab and returns its view. */
    private static View catalogue(PolyvPlayerActivity page) {
        ((TabLayout) page.findViewById(R.id.player_tabs)).getTabAt(1).select();
        // Runs the pending work after selecting the catalogue tab, so the fragment's view and
        // lists exist.
        settle();
        return fragment(page, CourseCatalogueFragment.class).getView();
    }

    private static RecyclerView list(View catalogue, int id) {
        // One of the catalogue's lists: replays, today, or follow-up.
        return catalogue.findViewById(id);
    }

    /** Taps the row that shows this text (a replay through its tap target). */
    private static void tap(RecyclerView rv, String text) {
        // Replay rows take their click on ll_item_history; rows without it take the click
        // themselves.
        View row = rowWith(rv, text);
        View target = row.findViewById(R.id.ll_item_history);
        (target != null ? target : row).performClick();
        settle();
    }

    private static int arrow(View group) {
        // The resource id the indicator's drawable was created from, which tells the up arrow from
        // the down arrow.
        return Shadows.shadowOf(((ImageView) group.findViewById(R.id.group_item_indicator)).getDrawable()).getCreatedFromResId();
    }
}
