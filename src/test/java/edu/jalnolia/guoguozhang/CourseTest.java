/*
 * Tests the main page's course tab: the category tabs loaded from the server, each category's
 * paged list with pull-to-refresh and load-more, and the 精选 header with its banner and live block.
 * pointAt switches the app's base URL between the test server and UNREACHABLE, so a load can fail
 * and then succeed. The static helpers (main, tab, open, list, row, rowWith) are shared with
 * CoursePageTest. Counts rest on the server's data: 10 rows on a first page and 12 after load-more
 * for 经济学.
 */
package edu.jalnolia.guoguozhang;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.jinneng.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import edu.jalnolia.guoguozhang.adapter.courseadapter.BegingLiveAdapter;
import edu.jalnolia.guoguozhang.adapter.courseadapter.CourseNewAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.bean.course.LiveCourseListData;
import edu.jalnolia.guoguozhang.bean.course.NavigationCourseListData;
import edu.jalnolia.guoguozhang.course.view.CourseFragment;
import edu.jalnolia.guoguozhang.course.view.HomeItemFragment;
import edu.jalnolia.guoguozhang.course.view.JumpH5Activity;
import edu.jalnolia.guoguozhang.course.view.LiveCourseActivity;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.utils.URLPath;
import edu.jalnolia.guoguozhang.widget.xtablayout.XTabLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The course tab: its category tabs, a category's paged list, and the "精选" header. */
public class CourseTest extends AppTest {
    /** Nothing listens here: a request to it fails at once, as with no network. */
    static final String UNREACHABLE = "http://127.0.0.1:1/";

    @Test
    public void courseTabShowsOneTabPerCategoryAndRetriesAfterAFailure() throws Exception {
        // Set before MainActivity starts, so the first category load fails.
        pointAt(UNREACHABLE);
        MainActivity main = start(MainActivity.class);
        View course = fragment(main, CourseFragment.class).getView();
        // A failed load shows the retry bar and no tabs.
        assertEquals(View.VISIBLE, course.findViewById(R.id.ll_refresh).getVisibility());
        assertEquals(0, ((XTabLayout) course.findViewById(R.id.XTablayout)).getTabCount());

        pointAt(server.url());
        course.findViewById(R.id.tv_refresh).performClick();
        // After the retry with the server back, the bar is hidden and the three category tabs
        // appear.
        settle();
        assertEquals(View.GONE, course.findViewById(R.id.ll_refresh).getVisibility());
        XTabLayout tabs = course.findViewById(R.id.XTablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("精选 经济学 管理学", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // The pager holds one page per tab.
        assertEquals(3, ((ViewPager) course.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void categoryListRefreshesLoadsMoreAndOpensACourse() {
        HomeItemFragment page = tab(main(), "经济学");
        // The first page holds 10 rows and the footer offers more.
        assertEquals(10, adapter(page).getData().size());
        assertEquals("[上拉加载更多]", texts(page.getView().findViewById(R.id.footer)).toString());

        // A row shows the price paid and the original price.
        assertTrue(texts(row(list(page), 0)).containsAll(Arrays.asList("¥99.0", "¥199.0")));

        smart(page).autoLoadMore();
        settle();
        // Load-more adds the last 2 rows (10 + 2 = 12), and the footer says there is no more.
        assertEquals(12, adapter(page).getData().size());
        assertEquals("[没有更多了]", texts(page.getView().findViewById(R.id.footer)).toString());
        // A teacher's name longer than four characters is cut to four and "...".
        List<String> last = texts(row(list(page), 11));
        assertTrue(last.toString(), last.contains("经济学专题 经济思想史") && last.contains("欧阳明月...") && last.contains("陈老师"));

        smart(page).autoRefresh();
        settle();
        // A refresh goes back to the first page, so 12 rows drop to 10.
        assertEquals(10, adapter(page).getData().size());

        row(list(page), 1).performClick();
        PolyvPlayerActivity course = next(PolyvPlayerActivity.class);
        assertEquals("102", course.getIntent().getStringExtra("courseId"));
        assertTrue(course.getIntent().getStringExtra("cover").endsWith("/cover/102.jpg"));
        // A free course carries realPrice 0 in the intent, and the cover extra is its image path.
        assertEquals(0, course.getIntent().getIntExtra("realPrice", -1));
    }

    @Test
    public void pagingSurvivesFailedLoads() throws Exception {
        MainActivity main = main();

        // A first page that fails leaves the list empty, showing its empty view; a pull fills it.
        pointAt(UNREACHABLE);
        HomeItemFragment management = tab(main, "管理学");
        // A failed first page leaves no data, and the list shows only its empty view.
        assertEquals(0, adapter(management).getData().size());
        assertEquals("[暂无数据]", texts(list(management)).toString());
        pointAt(server.url());
        smart(management).autoRefresh();
        settle();
        assertEquals(2, adapter(management).getData().size());
        assertTrue(texts(list(management)).contains("管理学原理系统班"));
        assertEquals("[没有更多了]", texts(management.getView().findViewById(R.id.footer)).toString());

        // A failed load-more asks for the same page again the next time.
        HomeItemFragment economics = tab(main, "经济学");
        smart(economics).autoRefresh();
        settle();
        assertEquals(10, adapter(economics).getData().size());
        pointAt(UNREACHABLE);
        smart(economics).autoLoadMore();
        settle();
        // The failed load-more leaves the 10 rows as they were.
        assertEquals(10, adapter(economics).getData().size());
        pointAt(server.url());
        smart(economics).autoLoadMore();
        settle();
        // The retry returns the same second page, so 12 and not more: the page number did not move
        // on the failure.
        assertEquals(12, adapter(economics).getData().size());

        // A pull that brings an empty first page empties the list and shows its empty view.
        HttpServer none = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        none.createContext("/", ex -> {
            byte[] b = "{\"code\":0,\"data\":{\"pageNo\":1,\"list\":[]}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        none.start();
        pointAt("http://127.0.0.1:" + none.getAddress().getPort() + "/");
        smart(economics).autoRefresh();
        settle();
        // Stopped only after settle(), so the refresh has already read its reply.
        none.stop(0);
        assertEquals(0, adapter(economics).getData().size());
        assertEquals("[暂无数据]", texts(list(economics)).toString());
    }

    @Test
    public void featuredHeaderShowsTheBannerAndTheLiveCourses() {
        HomeItemFragment page = tab(main(), "精选");
        View header = page.getView().findViewById(R.id.ll_item_home_header_live);
        assertEquals(View.VISIBLE, header.getVisibility());

        // Banner: three images, cycling every 4 s; each opens what its jump says.
        Banner banner = page.getView().findViewById(R.id.banner_item_home_header);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Advancing the main looper by 4000 ms moves the banner from page 0 to page 1.
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(1, pager.getCurrentItem());
        pager.getChildAt(0).performClick();
        assertEquals("101", next(PolyvPlayerActivity.class).getIntent().getStringExtra("courseId"));
        pager.getChildAt(1).performClick();
        JumpH5Activity h5 = next(JumpH5Activity.class);
        assertEquals("http://www.example.com/activity",
                Shadows.shadowOf((android.webkit.WebView) h5.findViewById(R.id.jump_h5_webview)).getLastLoadedUrl());
        pager.getChildAt(2).performClick();
        // The third banner image's jump starts no activity.
        assertNull(nextIntent());

        // Live block: 101 is live now, 102 starts later today or tonight, 105 within a day.
        JsonArray live = call("course/getLiveCourseList", "{}").getAsJsonArray("data");
        assertEquals(3, live.size());
        View top = page.getView().findViewById(R.id.rl_item_home_live_top);
        assertEquals("直播中", text(top, R.id.tv_item_home_live_top_status));
        assertEquals("宏观经济学直播精讲", text(top, R.id.tv_item_home_live_top_name));
        assertEquals("讲师 王老师", text(top, R.id.tv_item_home_live_top_teacher));
        assertEquals("¥99.0", text(top, R.id.tv_item_home_live_top_price));
        // The animated icon (whether it runs can't be read here: Robolectric's windows report GONE,
        // so an icon re-attached after start() stops).
        assertTrue(((ImageView) top.findViewById(R.id.iv_item_home_live_top)).getDrawable() instanceof AnimationDrawable);
        View second = page.getView().findViewById(R.id.rl_item_home_live_second);
        // Formats stime in the default time zone as HH:mm, the text the second card must show.
        String start = new SimpleDateFormat("HH:mm").format(new Date(live.get(1).getAsJsonObject().get("stime").getAsLong()));
        assertEquals(start, text(second, R.id.tv_item_home_live_second_status));
        assertEquals("免费", text(second, R.id.tv_item_home_live_second_price));
        // A course that is not live shows a still image instead of the animation.
        assertTrue(((ImageView) second.findViewById(R.id.iv_item_home_live_second)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        top.performClick();
        PolyvPlayerActivity course = next(PolyvPlayerActivity.class);
        assertEquals("101", course.getIntent().getStringExtra("courseId"));
        // realPrice travels in cents: ¥99.0 is 9900.
        assertEquals(9900, course.getIntent().getIntExtra("realPrice", -1));

        page.getView().findViewById(R.id.tv_item_home_live_more).performClick();
        LiveCourseActivity all = next(LiveCourseActivity.class);
        RecyclerView rows = all.findViewById(R.id.live_course_recyclerview);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 2)).contains("考研政治直播冲刺"));
        row(rows, 2).performClick();
        // Row 2 of the full live list is course 105.
        assertEquals("105", next(PolyvPlayerActivity.class).getIntent().getStringExtra("courseId"));
    }

    @Test
    public void courseRowsWithoutTeachersShowNoneOnARecycledRow() {
        // One row with three teachers and one with none; the same JSON feeds both adapters' beans.
        String json = "[{\"name\":\"a\",\"teacherList\":[{\"tname\":\"王老师\",\"turl\":\"u\"},{\"tname\":\"李老师\",\"turl\":\"u\"},"
                + "{\"tname\":\"张老师\",\"turl\":\"u\"}]},{\"name\":\"b\",\"teacherList\":[]}]";
        CourseNewAdapter course = new CourseNewAdapter();
        course.replaceData(new Gson().<List<NavigationCourseListData.ListBean>>fromJson(json,
                new TypeToken<List<NavigationCourseListData.ListBean>>() { }.getType()));
        BegingLiveAdapter live = new BegingLiveAdapter();
        live.replaceData(new Gson().<List<LiveCourseListData>>fromJson(json, new TypeToken<List<LiveCourseListData>>() { }.getType()));
        for (BaseQuickAdapter a : Arrays.<BaseQuickAdapter>asList(course, live)) {
            // One holder per adapter, bound to both rows in turn, so the second bind must clear
            // what the first one showed.
            RecyclerView.ViewHolder h = a.onCreateViewHolder(new FrameLayout(host()), 0);
            String[] shown = {"王老师李老师张老师", ""};
            for (int i = 0; i < 2; i++) {
                a.onBindViewHolder(h, i);   // one holder, recycled
                StringBuilder names = new StringBuilder();
                for (int id : new int[]{R.id.tnameone, R.id.tnametwo, R.id.tnamethree, R.id.turlone}) {
                    View v = h.itemView.findViewById(id);
                    // A visible TextView adds its text, a visible non-text view (turlone) adds
                    // "+", and a hidden view adds nothing: row 0 gives "王老师李老师张老师+", row 1 gives
                    // "".
                    names.append(v.getVisibility() != View.VISIBLE ? "" : v instanceof TextView ? ((TextView) v).getText() : "+");
                }
                assertEquals(shown[i] + (i == 0 ? "+" : ""), names.toString());
            }
        }
    }

    // ---- helpers ----

    /** The app's requests go to url from now on, as when the network comes and goes. */
    static void pointAt(String url) throws Exception {
        // Sets the domain the app's requests are built on.
        URLPath.DOMAIN = url;
        // Nulls the static mRetrofitUtils field through reflection, so the instance built with the
        // old domain is dropped.
        Field f = SimpleRetrofitUtils.class.getDeclaredField("mRetrofitUtils");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The main page with its course tab chosen. */
    static MainActivity main() {
        MainActivity main = start(MainActivity.class);
        // Taps the first bottom tab, the course tab, before the page is used.
        click(main, R.id.ll_main_tab_0);
        return main;
    }

    /** Chooses the category tab and returns its page. */
    static HomeItemFragment tab(MainActivity main, String name) {
        CourseFragment course = fragment(main, CourseFragment.class);
        XTabLayout tabs = course.getView().findViewById(R.id.XTablayout);
        // Selects every tab whose text matches; the loop does not stop at the first match.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
        settle();
        // After settle(), the page is found by its itemName argument rather than by position; the
        // method throws if no page matches.
        for (Fragment f : course.getChildFragmentManager().getFragments()) {
            if (f instanceof HomeItemFragment && name.equals(f.getArguments().getString("itemName"))) {
                return (HomeItemFragment) f;
            }
        }
        throw new AssertionError("no page " + name);
    }

    /** From the main page's course tab, the page of a course in a category. */
    static PolyvPlayerActivity open(String category, String courseId) {
        HomeItemFragment page = tab(main(), category);
        // Searches only the rows already loaded, so a course beyond the first page is not found.
        List<?> data = adapter(page).getData();
        for (int i = 0; i < data.size(); i++) {
            if (courseId.equals(((NavigationCourseListData.ListBean) data.get(i)).getCourseId())) {
                row(list(page), i).performClick();
                return next(PolyvPlayerActivity.class);
            }
        }
        throw new AssertionError("no course " + courseId + " in " + category);
    }

    static RecyclerView list(HomeItemFragment page) {
        return page.getView().findViewById(R.id.rv_home);
    }

    static BaseQuickAdapter<?, ?> adapter(HomeItemFragment page) {
        return (BaseQuickAdapter<?, ?>) list(page).getAdapter();
    }

    static SmartRefreshLayout smart(HomeItemFragment page) {
        return page.getView().findViewById(R.id.smart);
    }

    /** The row at an adapter position, scrolled into view. */
    static View row(RecyclerView rv, int position) {
        // Scrolls and settles first, so a holder exists for the position; a position that is not
        // laid out would give no holder.
        rv.scrollToPosition(position);
        settle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The laid-out row of a list that shows this text. */
    static View rowWith(ViewGroup rv, String text) {
        // Searches only the children currently laid out, not the adapter's data.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(text)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(rv));
    }
}
