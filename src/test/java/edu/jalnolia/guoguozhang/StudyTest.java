/*
 * Drives the study tab under Robolectric against the test server. The tests sign in, record study
 * through course/goToVideo, start MainActivity, and check the recent-study, hot-news and
 * special-course lists, the pages their rows open, the sign-in and sign-out events, and pull to
 * refresh. Other tests bind StudyRecentlyAdapter, SpecialCourseAdapter and the two news adapters
 * straight to Gson rows whose times are set relative to now, reusing one view holder to catch
 * state left over from an earlier row. The last test feeds ApiStdListTypeItemCallback malformed
 * answers. Order matters: the study call comes before start or before the sign-in event, so that
 * the load which follows can already show the row.
 */
package edu.jalnolia.guoguozhang;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jinneng.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import edu.jalnolia.guoguozhang.adapter.studyadapter.HomeNewsListAdapter;
import edu.jalnolia.guoguozhang.adapter.studyadapter.NewsListAdapter;
import edu.jalnolia.guoguozhang.adapter.studyadapter.SpecialCourseAdapter;
import edu.jalnolia.guoguozhang.adapter.studyadapter.StudyRecentlyAdapter;
import edu.jalnolia.guoguozhang.base.content.callback.ApiStdListTypeItemCallback;
import edu.jalnolia.guoguozhang.base.content.error.EmptyResultError;
import edu.jalnolia.guoguozhang.bean.study.NewsListData;
import edu.jalnolia.guoguozhang.bean.study.SpecialCourseData;
import edu.jalnolia.guoguozhang.bean.study.StudentStudyRecordData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.study.view.HotParticularsActivity;
import edu.jalnolia.guoguozhang.study.view.HotspotInformationActivity;
import edu.jalnolia.guoguozhang.study.view.StudyFragment;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The study tab (recent study, hot news, special courses), the news list and a news item. */
public class StudyTest extends AppTest {
    /**
     * Millisecond spans for placing course and news times relative to System.currentTimeMillis().
     */
    private static final long MIN = 60 * 1000L;
    private static final long HOUR = 60 * MIN;
    private static final long DAY = 24 * HOUR;

    /**
     * Clicks the first bottom tab and returns the root view of the StudyFragment it shows; the
     * placeholder test shows the pager then sits on page 1.
     */
    private View studyTab(MainActivity main) {
        click(main, R.id.ll_main_tab_1);
        return fragment(main, StudyFragment.class).getView();
    }

    /**
     * Gives the texts of the row at adapter position i. The row must already be laid out, since
     * findViewHolderForAdapterPosition gives null for a position that is not bound, and this line
     * would then throw NullPointerException.
     */
    private static List<String> row(View tab, int list, int i) {
        RecyclerView rv = tab.findViewById(list);
        return texts(rv.findViewHolderForAdapterPosition(i).itemView);
    }

    /**
     * Clicks a row that is already laid out, then settles so that the activity it starts can be
     * read back with started.
     */
    private static void tap(View tab, int list, int i) {
        RecyclerView rv = tab.findViewById(list);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
        settle();
    }

    /**
     * Calls course/goToVideo with the signed-in token and fails unless the answer's code is 0; the
     * recent-study assertions that follow depend on this call having succeeded.
     */
    private void study(String courseId, int lectureId) {
        assertEquals(0, call("course/goToVideo", "{\"token\":\"" + token() + "\",\"courseId\":\"" + courseId
                + "\",\"lectureId\":\"" + lectureId + "\"}").get("code").getAsInt());
    }

    @Test
    public void studyTabShowsTheThreeSectionsAndOpensRows() {
        // Sign-in and the study call both come before start, so the tab's first load already has a
        // recent-study row to show.
        signIn();
        study("101", 10101);
        MainActivity main = start(MainActivity.class);
        View tab = studyTab(main);

        assertEquals(View.GONE, tab.findViewById(R.id.placeholder).getVisibility());
        List<String> recent = row(tab, R.id.study_recentrecyclerview, 0);
        assertTrue(recent.toString(), recent.containsAll(Arrays.asList("宏观经济学直播精讲", "经济学", "正在直播", "王老师", "李老师")));

        RecyclerView news = tab.findViewById(R.id.study_hottopicrecyclerview);
        assertEquals(2, news.getAdapter().getItemCount());
        assertEquals(Arrays.asList("研究生考试报名时间公布", "1520人已阅读", "2小时前"), row(tab, R.id.study_hottopicrecyclerview, 0));
        assertEquals("经济学备考：如何制定复习计划", row(tab, R.id.study_hottopicrecyclerview, 1).get(0));

        RecyclerView special = tab.findViewById(R.id.study_timelimitrecyclerview);
        assertEquals(3, special.getAdapter().getItemCount());
        View first = special.findViewHolderForAdapterPosition(0).itemView;
        List<String> course = texts(first);
        assertTrue(course.toString(), course.containsAll(Arrays.asList("管理学原理系统班", "¥19.9", "¥29.9", "88人已报名",
                "陈老师", "王老师", "李老师")));
        TextView origin = first.findViewById(R.id.originPrice);
        assertTrue((origin.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // starts in three days: the time to start is shown
        assertTrue(((TextView) first.findViewById(R.id.stime)).getText().toString().startsWith("2天23时"));

        tap(tab, R.id.study_recentrecyclerview, 0);
        Intent page = started(PolyvPlayerActivity.class);
        assertEquals("101", page.getStringExtra("courseId"));
        assertEquals(9900, page.getIntExtra("realPrice", 0));
        tap(tab, R.id.study_timelimitrecyclerview, 0);
        page = started(PolyvPlayerActivity.class);
        assertEquals("103", page.getStringExtra("courseId"));
        // Prices travel in hundredths: the recent row gives 9900, and the special row's 1990
        // matches the ¥19.9 asserted on its card above.
        assertEquals(1990, page.getIntExtra("realPrice", 0));
        tap(tab, R.id.study_hottopicrecyclerview, 1);
        // News row 1 opens its detail page with the item id passed as a string extra.
        assertEquals("2", started(HotParticularsActivity.class).getStringExtra("id"));

        // pull to refresh picks up a course studied meanwhile, newest first
        study("102", 10201);
        ((SmartRefreshLayout) tab.findViewById(R.id.smart)).autoRefresh();
        settle();
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.study_recentrecyclerview)).getAdapter().getItemCount());
        assertEquals("微观经济学入门（免费）", row(tab, R.id.study_recentrecyclerview, 0).get(0));
    }

    @Test
    public void placeholderGoAndSeeAndReloadOnSignInAndOut() {
        MainActivity main = start(MainActivity.class);
        View tab = studyTab(main);
        ViewPager pager = main.findViewById(R.id.main_viewpager);
        // Before sign-in, the tab shows the placeholder and hides the recent list; the go-and-see
        // button moves the pager from the study page (1) to page 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.placeholder).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.study_recentrecyclerview).getVisibility());
        tab.findViewById(R.id.goandsee).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Each of the two sign-in event strings must reload the tab on its own. The study call
        // comes before posting so the reload sees it, and each pass ends signed out, so the next
        // pass starts from the placeholder again.
        for (String event : new String[]{"login", "passwordlogin"}) {
            signIn();
            study("101", 10101);
            EventBus.getDefault().post(event);
            settle();
            assertEquals(event, View.GONE, tab.findViewById(R.id.placeholder).getVisibility());
            assertEquals("宏观经济学直播精讲", row(tab, R.id.study_recentrecyclerview, 0).get(0));

            // Logging out of UserCenter and then posting logout must bring back the placeholder
            // and hide the recent list.
            UserCenter.getInstance().logout();
            EventBus.getDefault().post("logout");
            settle();
            assertEquals(View.VISIBLE, tab.findViewById(R.id.placeholder).getVisibility());
            assertEquals(View.GONE, tab.findViewById(R.id.study_recentrecyclerview).getVisibility());
        }
    }

    @Test
    public void specialCoursesShowAgainWhenALaterRefreshLoadsThem() throws Exception {
        View tab = studyTab(start(MainActivity.class));
        SmartRefreshLayout smart = tab.findViewById(R.id.smart);
        // pointAt changes the address the app calls, before each refresh. An unreachable address
        // hides the discount section; pointing back at server.url() must let the next refresh show
        // it again, so one failed load must not leave it hidden for good.
        CourseTest.pointAt(CourseTest.UNREACHABLE);
        smart.autoRefresh();
        settle();
        assertEquals(View.GONE, tab.findViewById(R.id.discount).getVisibility());
        CourseTest.pointAt(server.url());
        smart.autoRefresh();
        settle();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.discount).getVisibility());
    }

    @Test
    public void newsListThenDetailCountsTheRead() {
        MainActivity main = start(MainActivity.class);
        View tab = studyTab(main);
        tab.findViewById(R.id.more).performClick();
        HotspotInformationActivity list = next(HotspotInformationActivity.class);
        // The full list page holds three items, one more than the tab shows.
        assertTrue(screen(list).contains("热点资讯"));
        RecyclerView rv = list.findViewById(R.id.study_hottopicrecyclerview);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("经济学备考：如何制定复习计划", "860人已阅读"),
                texts(rv.findViewHolderForAdapterPosition(1).itemView).subList(0, 2));

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        HotParticularsActivity detail = next(HotParticularsActivity.class);
        assertTrue(screen(detail).contains("资讯详情"));
        assertEquals("经济学备考：如何制定复习计划", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        String time = ((TextView) detail.findViewById(R.id.time)).getText().toString();
        // A four-digit year, month and day, then two spaces, then hours and minutes.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2}  \\d{2}:\\d{2}"));
        WebView web = detail.findViewById(R.id.webView);
        // The body goes into the WebView through loadDataWithBaseURL and is read back from the
        // Robolectric shadow.
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("复习分三个阶段"));

        // Reopening the list from the tab reads the count afresh: 860 before, 861 after one visit
        // to the detail page.
        tab.findViewById(R.id.more).performClick();
        list = next(HotspotInformationActivity.class);
        rv = list.findViewById(R.id.study_hottopicrecyclerview);
        assertEquals("861人已阅读", texts(rv.findViewHolderForAdapterPosition(1).itemView).get(1));
    }

    /**
     * When h is null, builds a holder inside a bare FrameLayout on the application context, using
     * the view type of pos. Otherwise it rebinds the holder it was given, so a later row must undo
     * anything an earlier row set on it.
     */
    private static RecyclerView.ViewHolder bind(RecyclerView.Adapter<RecyclerView.ViewHolder> a, RecyclerView.ViewHolder h, int pos) {
        if (h == null) {
            h = a.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), a.getItemViewType(pos));
        }
        a.onBindViewHolder(h, pos);
        return h;
    }

    /**
     * Returns the view's text, or an empty string when the view is INVISIBLE or GONE, so expected
     * values treat hidden views as blank.
     */
    private static String text(RecyclerView.ViewHolder h, int id) {
        TextView v = h.itemView.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "";
    }

    /**
     * Joins the three teacher names, leaving hidden ones blank, and appends a dash when the first
     * avatar is hidden. So ",,-" means no teacher at all, and "甲,," means one teacher with the
     * second and third slots hidden.
     */
    private static String teachers(RecyclerView.ViewHolder h) {
        return text(h, R.id.tnameone) + "," + text(h, R.id.tnametwo) + "," + text(h, R.id.tnamethree)
                + (h.itemView.findViewById(R.id.turlone).getVisibility() == View.VISIBLE ? "" : "-");
    }

    /**
     * Builds JSON for one course. realPrice is ctype * 100 against a fixed originPrice of 300, so
     * ctype 0 is free, 2 is cheaper than the original and 3 equals it. The teachers string is
     * pasted raw into the array.
     */
    private static String course(long stime, long etime, int ctype, String teachers) {
        return "{\"name\":\"c\",\"itemName\":\"i\",\"stime\":" + stime + ",\"etime\":" + etime + ",\"ctype\":" + ctype
                + ",\"realPrice\":" + ctype * 100 + ",\"originPrice\":300,\"buyNum\":7,\"courseId\":5,\"cover\":\"\",\"teacherList\":["
                + teachers + "]}";
    }

    /**
     * Three teachers, each with an avatar url, filling all three teacher slots.
     */
    private static final String T3 = "{\"tname\":\"甲\",\"turl\":\"u\"},{\"tname\":\"乙\",\"turl\":\"u\"},{\"tname\":\"丙\",\"turl\":\"u\"}";

    @Test
    public void recentLabelsByTypeAndTimeAndTeachersOnRecycledRows() {
        long now = System.currentTimeMillis();
        Gson gson = new Gson();
        // The rows cover type 0 running now and type 0 later today, a finished type 1, type 2
        // starting in 30 hours and in 2 hours, and a finished type 2. Teacher counts move between
        // 3, 0 and 1, so reusing the holder is checked in both directions.
        String[] rows = {
                course(now - HOUR, now + HOUR, 0, T3),
                course(now + 2 * HOUR, now + DAY, 0, ""),
                course(now - DAY, now - HOUR, 1, "{\"tname\":\"甲\",\"turl\":\"u\"}"),
                course(now + 30 * HOUR, now + 3 * DAY, 2, T3),
                course(now + 2 * HOUR, now + 3 * DAY, 2, "{\"tname\":\"乙\",\"turl\":\"u\"}"),
                course(now - 3 * DAY, now - DAY, 2, "")};
        ArrayList<StudentStudyRecordData> list = new ArrayList<>();
        for (String r : rows) {
            list.add(gson.fromJson(r, StudentStudyRecordData.class));
        }
        StudyRecentlyAdapter a = new StudyRecentlyAdapter(list, host());
        // The expected labels count a started day as a whole one: 30 hours ahead gives 2 days, and
        // 2 hours ahead gives 1. Type goes before time: type 0 starting in 2 hours reads as a
        // class today, but type 2 starting in 2 hours reads as one day. Both finished rows (types
        // 1 and 2) read as replay, and only the two type 0 labels are orange.
        String[] labels = {"正在直播", "今日有课", "观看回放", "2天后开课", "1天后开课", "观看回放"};
        int[] colours = {0xFFFF601A, 0xFFFF601A, 0xFF5FAEFF, 0xFF5FAEFF, 0xFF5FAEFF, 0xFF5FAEFF};
        String[] shown = {"甲,乙,丙", ",,-", "甲,,", "甲,乙,丙", "乙,,", ",,-"};
        RecyclerView.ViewHolder h = null;
        for (int i = 0; i < rows.length; i++) {
            h = bind((RecyclerView.Adapter) a, h, i);   // one holder, recycled row after row
            TextView label = h.itemView.findViewById(R.id.study_label);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(colours[i], label.getCurrentTextColor());
            assertEquals("row " + i, shown[i], teachers(h));
        }

        ArrayList<SpecialCourseData.ListBean> special = new ArrayList<>();
        // Starts 2 days 3 hours 30 minutes ahead. A few milliseconds pass before binding, so the
        // minute may read 29 or 30.
        special.add(gson.fromJson(course(now + 2 * DAY + 3 * HOUR + 30 * MIN, now + 9 * DAY, 2, T3), SpecialCourseData.ListBean.class));
        special.add(gson.fromJson(course(now - DAY, now + DAY, 0, ""), SpecialCourseData.ListBean.class));
        special.add(gson.fromJson(course(now - DAY, now + DAY, 3, "{\"tname\":\"甲\",\"turl\":\"u\"}"), SpecialCourseData.ListBean.class));
        SpecialCourseAdapter s = new SpecialCourseAdapter(special, host());
        h = bind((RecyclerView.Adapter) s, null, 0);
        assertTrue(text(h, R.id.stime), text(h, R.id.stime).matches("2天3时(29|30)分"));
        assertEquals("¥2.0", text(h, R.id.realPrice));
        assertEquals("¥3.0", text(h, R.id.originPrice));
        assertEquals("甲,乙,丙", teachers(h));
        bind((RecyclerView.Adapter) s, h, 1);   // free, already started, no teacher
        // The course has already started, so the countdown stops at zero rather than going
        // negative. realPrice 0 also hides the original price.
        assertEquals("0天0时0分", text(h, R.id.stime));
        assertEquals("免费", text(h, R.id.realPrice));
        assertEquals("", text(h, R.id.originPrice));
        assertEquals(",,-", teachers(h));
        bind((RecyclerView.Adapter) s, h, 2);   // original price equal to the price: not struck out, not shown
        assertEquals("¥3.0", text(h, R.id.realPrice));
        assertEquals("", text(h, R.id.originPrice));
        assertEquals("甲,,", teachers(h));
    }

    @Test
    public void newsTimesInMinutesHoursOrDate() {
        long now = System.currentTimeMillis();
        // The ages sit around the unit boundaries. A floored 60 minutes still reads in minutes, 90
        // minutes reads as 1 hour, 24.5 hours as 24 hours, and 26 hours falls back to the date
        // from DateUtil.getSMillonOne.
        long[] ago = {30 * MIN, 60 * MIN + 20 * 1000, 90 * MIN, 24 * HOUR + 30 * MIN, 26 * HOUR};
        Gson gson = new Gson();
        ArrayList<NewsListData.ListBean> list = new ArrayList<>();
        for (int i = 0; i < ago.length; i++) {
            // Even ids get an empty pic and odd ids a url, so rows with and without an image are
            // both bound; the expected texts are the same either way.
            list.add(gson.fromJson("{\"id\":" + i + ",\"title\":\"t\",\"pic\":\"" + (i % 2 == 0 ? "" : "http://p")
                    + "\",\"readCount\":3,\"times\":" + (now - ago[i]) + "}", NewsListData.ListBean.class));
        }
        String[] want = {"30分钟前", "60分钟前", "1小时前", "24小时前", DateUtil.getSMillonOne(now - ago[4])};
        List<RecyclerView.Adapter> adapters = Arrays.<RecyclerView.Adapter>asList(
                new HomeNewsListAdapter(list, host()), new NewsListAdapter(list, host()));
        // The tab's adapter and the full list's adapter must format every row identically.
        for (RecyclerView.Adapter a : adapters) {
            for (int i = 0; i < ago.length; i++) {
                RecyclerView.ViewHolder h = bind(a, null, i);
                List<String> t = texts(h.itemView);
                assertEquals(a.getClass().getSimpleName() + " " + i, Arrays.asList("t", "3人已阅读", want[i]), t);
            }
        }
    }

    @Test
    public void newsAnswersWithoutAListOrWithAMistypedItemReachTheErrorSide() {
        List<Throwable> errors = new ArrayList<>();
        ApiStdListTypeItemCallback<NewsListData.ListBean> news = new ApiStdListTypeItemCallback<NewsListData.ListBean>("list", NewsListData.ListBean.class) {
            @Override
            public void result(List<NewsListData.ListBean> arr) {
                errors.add(null);
            }

            @Override
            public void error(Throwable t) {
                errors.add(t);
            }
        };
        // data is an array with no list field, which must reach error as EmptyResultError.
        news.callback("{\"code\":0,\"data\":[]}", null, false, 2);
        // The item's id is a non-numeric string; the expected JsonSyntaxException shows the parse
        // failure is passed to error rather than thrown.
        news.callback("{\"code\":0,\"data\":{\"list\":[{\"id\":\"一\"}]}}", null, false, 2);
        // Built with the keys page and list: data holding only an empty list still ends in
        // EmptyResultError.
        new ApiStdListTypeItemCallback<NewsListData.ListBean>(NewsListData.ListBean.class, "page", "list") {
            @Override
            public void result(List<NewsListData.ListBean> arr) {
                errors.add(null);
            }

            @Override
            public void error(Throwable t) {
                errors.add(t);
            }
        }.callback("{\"code\":0,\"data\":{\"list\":[]}}", null, false, 2);
        // result adds null, so three errors of the expected types prove that none of the three
        // answers reached result.
        assertEquals(3, errors.size());
        assertTrue(errors.get(0) instanceof EmptyResultError);
        assertTrue(errors.get(1) instanceof JsonSyntaxException);
        assertTrue(errors.get(2) instanceof EmptyResultError);
    }
}
