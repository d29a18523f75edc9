/*
 * Tests for the signed-in account pages: points with the daily sign-in, messages, my courses and
 * my collection. Most tests first set server state through code(...) or call(...), then open the
 * page, usually from the Mine tab. They then compare texts, row counts, icon resources and
 * visibility. server.passTime moves the server's day forward for the sign-in streak, and
 * server.stop makes later requests fail. Two tests bind adapters directly with JSON-built items
 * and a single view holder, checking what each bind leaves in the row.
 */
package edu.jalnolia.guoguozhang;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jinneng.edu.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineCourseAdapter;
import edu.jalnolia.guoguozhang.adapter.myadapter.MinePalmPointsDetailAdapter;
import edu.jalnolia.guoguozhang.bean.mybean.GetIntegralDetailData;
import edu.jalnolia.guoguozhang.bean.mybean.MyCourseListData;
import edu.jalnolia.guoguozhang.mine.view.MessageforDetailsActivity;
import edu.jalnolia.guoguozhang.mine.view.MineCollectActivity;
import edu.jalnolia.guoguozhang.mine.view.MineConrseActivity;
import edu.jalnolia.guoguozhang.mine.view.MineMessageActivity;
import edu.jalnolia.guoguozhang.mine.view.MinePalmPointsActivity;
import edu.jalnolia.guoguozhang.mine.view.MinePalmPointsDetailActivity;
import edu.jalnolia.guoguozhang.mine.view.MinePalmPointsRuleActivity;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** From the Mine tab: points and the day's sign-in, messages, my courses, my collection. */
public class MineListsTest extends AppTest {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, used both to move the server's clock and to
     * build course times.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private int code(String path, String more) {
        // more must start with a comma or be empty: more = ",\"shareType\":\"1\"" gives
        // {"token":"…","shareType":"1"}, and "" sends only the token.
        return call(path, "{\"token\":\"" + token() + "\"" + more + "}").get("code").getAsInt();
    }

    /**
     * NOT is the icon before a task is met, CLAIM once its reward can be taken, and DONE after it
     * has been taken, as the points tests show.
     */
    private static final int NOT = R.mipmap.mypalm_notpoint_icon;
    private static final int CLAIM = R.mipmap.mypalm_canbe_optional_icon;
    private static final int DONE = R.mipmap.mypalm_gray_optional_icon;

    @Test
    public void pointsPageSignInClaimRulesAndLedger() {
        signIn();
        // Filling the three profile fields is what makes the info-complete reward claimable, so it
        // shows CLAIM while the other two show NOT.
        code("user/modifyExamPostgraduateTime", ",\"examPostgraduateTime\":\"2021\"");
        code("user/modifyUndergraduateCollege", ",\"undergraduateCollege\":\"某大学\"");
        code("user/modifyUndergraduateMajor", ",\"undergraduateMajor\":\"经济学\"");
        MinePalmPointsActivity p = fromMineTab(R.id.mine_palmpoints, MinePalmPointsActivity.class);
        assertEquals("0", text(p, R.id.mine_grade));
        assertEquals("0", text(p, R.id.continuous_day));
        assertEquals(R.mipmap.mypalm_punch, image(p, R.id.studentsignIn));
        assertEquals(Arrays.asList(NOT, CLAIM, NOT), Arrays.asList(image(p, R.id.join_course),
                image(p, R.id.infocompleteintegral), image(p, R.id.buycourseintegral)));

        click(p, R.id.studentsignIn);
        // The sign-in adds 5 points and starts a one-day streak; its icon turns grey.
        assertEquals("5", text(p, R.id.mine_grade));
        assertEquals("1", text(p, R.id.continuous_day));
        assertEquals(R.mipmap.my_punch_gray, image(p, R.id.studentsignIn));

        click(p, R.id.infocompleteintegral);
        // Claiming the profile reward adds 30, so 5 + 30 = 35.
        assertEquals("35", text(p, R.id.mine_grade));
        assertEquals(DONE, image(p, R.id.infocompleteintegral));

        click(p, R.id.rl_right);
        assertTrue(screen(next(MinePalmPointsRuleActivity.class)).contains("规则说明"));

        click(p, R.id.palmpoints_detail);
        MinePalmPointsDetailActivity d = next(MinePalmPointsDetailActivity.class);
        assertTrue(screen(d).contains("掌分明细"));
        // The ledger lists the newest entry first: the +30 task income, then the +5 sign-in.
        assertEquals(2, rows(d, R.id.mine_detailrecyclerview));
        // Today's date is formatted with the app's own DateUtil so it matches the row text.
        String today = DateUtil.getSMillonOne(System.currentTimeMillis());
        assertEquals(Arrays.asList("任务收入", today, "+30"), texts(row(d, R.id.mine_detailrecyclerview, 0)));
        assertEquals(Arrays.asList("打卡", today, "+5"), texts(row(d, R.id.mine_detailrecyclerview, 1)));
    }

    @Test
    public void signInOnceADayAndTheStreak() {
        signIn();
        MinePalmPointsActivity p = start(MinePalmPointsActivity.class);
        click(p, R.id.studentsignIn);
        click(p, R.id.studentsignIn);
        // A second sign-in the same day is refused in the app, leaves the points at 5, and the API
        // answers 1100.
        assertEquals("今日已签到，无法重复签到", toast());
        assertEquals("5", text(p, R.id.mine_grade));
        assertEquals(1100, code("user/studentSignIn", ""));

        server.passTime(DAY);   // the next day the streak goes on
        p = start(MinePalmPointsActivity.class);
        assertEquals(R.mipmap.mypalm_punch, image(p, R.id.studentsignIn));
        // The next day the page still shows yesterday's streak of 1 until the sign-in raises it to
        // 2, and the points to 10.
        assertEquals("1", text(p, R.id.continuous_day));
        click(p, R.id.studentsignIn);
        assertEquals("2", text(p, R.id.continuous_day));
        assertEquals("10", text(p, R.id.mine_grade));
        assertEquals(View.GONE, p.findViewById(R.id.myplamnum_2).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.myplamnum_3).getVisibility());

        // Moving two more days skips a day, so the shown streak drops to 0 and the next sign-in
        // restarts it at 1.
        server.passTime(2 * DAY);   // a day missed: it starts again
        p = start(MinePalmPointsActivity.class);
        assertEquals("0", text(p, R.id.continuous_day));
        click(p, R.id.studentsignIn);
        assertEquals("1", text(p, R.id.continuous_day));
    }

    @Test
    public void taskAndShareRewardStates() {
        signIn();
        code("course/addShareRecord", ",\"shareType\":\"1\"");
        MinePalmPointsActivity p = start(MinePalmPointsActivity.class);
        // One app share leaves every task at NOT, since the app-share counter reads only 1/2.
        assertEquals(Arrays.asList(NOT, NOT, NOT), Arrays.asList(image(p, R.id.join_course),
                image(p, R.id.infocompleteintegral), image(p, R.id.buycourseintegral)));
        assertEquals("1/2", text(p, R.id.appShare));
        assertEquals("0/3", text(p, R.id.courseShare));

        // the free course played through, three course shares
        code("order/makeOrderCodeZero", ",\"courseId\":\"102\"");
        code("course/goToVideo", ",\"courseId\":\"102\",\"lectureId\":\"10201\"");
        code("course/goToVideo", ",\"courseId\":\"102\",\"lectureId\":\"10202\"");
        for (int i = 0; i < 3; i++) {
            code("course/addShareRecord", ",\"shareType\":\"0\"");
        }
        p = start(MinePalmPointsActivity.class);
        assertEquals(CLAIM, image(p, R.id.join_course));
        assertEquals("3/3", text(p, R.id.courseShare));
        assertEquals(CLAIM, image(p, R.id.get_sharethelesson));
        click(p, R.id.join_course);
        // The course-join reward adds 20 and the share reward 15, so 0 + 20 + 15 = 35.
        assertEquals("20", text(p, R.id.mine_grade));
        click(p, R.id.get_sharethelesson);
        assertEquals("35", text(p, R.id.mine_grade));
        assertEquals(DONE, image(p, R.id.get_sharethelesson));
        click(p, R.id.get_sharethelesson);   // a second claim adds nothing
        assertEquals("35", text(p, R.id.mine_grade));

        // Reopening the page rereads the server, so the claimed state and both counters persist.
        p = start(MinePalmPointsActivity.class);
        assertEquals(DONE, image(p, R.id.get_sharethelesson));
        assertEquals("3/3", text(p, R.id.courseShare));
        assertEquals("1/2", text(p, R.id.appShare));

        // the ledger: income with "+", points spent with "-"
        Gson gson = new Gson();
        List<GetIntegralDetailData.ListBean> ledger = new ArrayList<>();
        for (String e : new String[]{"{\"accountEntryType\":-1,\"integral\":20}", "{\"accountEntryType\":3,\"integral\":50}"}) {
            ledger.add(gson.fromJson(e, GetIntegralDetailData.ListBean.class));
        }
        // One holder is bound twice, so the second bind must replace the first item's label and
        // sign. Index 0 of the row texts is the entry type, index 2 the amount: type -1 shows
        // "-20" and type 3 shows "+50".
        MinePalmPointsDetailAdapter a = new MinePalmPointsDetailAdapter(ledger, p);
        RecyclerView.ViewHolder h = a.onCreateViewHolder(new FrameLayout(p), 0);
        a.onBindViewHolder(h, 0);
        assertEquals(Arrays.asList("消费积分", "-20"), Arrays.asList(texts(h.itemView).get(0), texts(h.itemView).get(2)));
        a.onBindViewHolder(h, 1);
        assertEquals(Arrays.asList("充值收入", "+50"), Arrays.asList(texts(h.itemView).get(0), texts(h.itemView).get(2)));
    }

    @Test
    public void messagesReadOnceOpened() {
        signIn();
        MineMessageActivity m = fromMineTab(R.id.mine_information, MineMessageActivity.class);
        assertEquals(2, rows(m, R.id.mine_messagerecyclerview));
        View first = row(m, R.id.mine_messagerecyclerview, 0);
        assertEquals("直播提醒", texts(first).get(0));
        // Both messages start unread, with their dots showing.
        assertEquals(View.VISIBLE, first.findViewById(R.id.mine_messagedot).getVisibility());
        assertEquals(View.VISIBLE, row(m, R.id.mine_messagerecyclerview, 1).findViewById(R.id.mine_messagedot).getVisibility());

        first.performClick();
        settle();
        MessageforDetailsActivity d = next(MessageforDetailsActivity.class);
        assertEquals("直播提醒", text(d, R.id.title));
        assertEquals("你关注的宏观经济学直播精讲今天有直播。", text(d, R.id.content).trim());
        // The time must read as year-month-day hours:minutes, without seconds.
        assertTrue(text(d, R.id.times).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        // the row reads as read, also when drawn again
        RecyclerView rv = m.findViewById(R.id.mine_messagerecyclerview);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
        // Rebinding the first row redraws it from the adapter's data, so the hidden dot shows the
        // read flag was stored there, not only set on the old view.
        rv.getAdapter().bindViewHolder(h, 0);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.mine_messagedot).getVisibility());
        // The server also counts one unread message left, and a fresh page shows the first row
        // read and the second still unread.
        assertEquals(1, call("msg/getUnreadMsg", "{\"token\":\"" + token() + "\"}").getAsJsonObject("data").get("count").getAsInt());
        m = start(MineMessageActivity.class);
        assertEquals(View.GONE, row(m, R.id.mine_messagerecyclerview, 0).findViewById(R.id.mine_messagedot).getVisibility());
        assertEquals(View.VISIBLE, row(m, R.id.mine_messagerecyclerview, 1).findViewById(R.id.mine_messagedot).getVisibility());
        // A message whose content cannot be fetched says so.
        server.stop();
        // The details screen still opens with the server stopped, but fetching its content fails
        // with the network toast.
        row(m, R.id.mine_messagerecyclerview, 1).performClick();
        next(MessageforDetailsActivity.class);
        assertEquals("网络异常，请检查网络后重试", toast());
    }

    @Test
    public void myCoursesOpenTheCoursePage() {
        signIn();
        // A zero-price order for course 104 puts it in the list of my courses.
        assertEquals(0, code("order/makeOrderCodeZero", ",\"courseId\":\"104\""));
        MineConrseActivity c = fromMineTab(R.id.mine_course, MineConrseActivity.class);
        assertEquals(1, rows(c, R.id.mine_courseactivity));
        List<String> t = texts(row(c, R.id.mine_courseactivity, 0));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("往年真题解析（已过期）", "经济学", "王老师", "观看回放")));
        row(c, R.id.mine_courseactivity, 0).performClick();
        Intent page = started(PolyvPlayerActivity.class);
        assertEquals("104", page.getStringExtra("courseId"));
        // -1 as the default tells a missing extra apart from the expected price 0.
        assertEquals(0, page.getIntExtra("realPrice", -1));
    }

    private static String course(long stime, int ctype, String teachers) {
        // etime is one day after stime, except when stime is 0, which gives etime 0: course(0, 3,
        // …) has both times 0.
        return "{\"courseId\":1,\"name\":\"c\",\"itemName\":\"i\",\"stime\":" + stime + ",\"etime\":" + (stime == 0 ? 0 : stime + DAY)
                + ",\"ctype\":" + ctype + ",\"teacherList\":[" + teachers + "]}";
    }

    @Test
    public void courseStateLabelsAndTeachersOnRecycledRows() {
        long now = System.currentTimeMillis();
        String one = "{\"tname\":\"甲\",\"turl\":\"u\"}";
        String three = one + ",{\"tname\":\"乙\",\"turl\":\"u\"},{\"tname\":\"丙\",\"turl\":\"u\"}";
        // Row 1 started a day ago and row 2 starts 30 hours ahead, which the expected labels count
        // as two days later; row 3 has no times at all.
        String[] rows = {course(now, 0, one), course(now - DAY, 1, three), course(now + 30 * 3600 * 1000L, 2, ""),
                course(0, 3, "{\"tname\":\"丁\",\"turl\":\"u\"},{\"tname\":\"戊\",\"turl\":\"u\"}")};
        String[] labels = {"今日有课", "观看回放", "2天后有课", "正在直播"};
        // ARGB colours: the orange is for today's class and a live lesson, the blue for replay and
        // later classes.
        int[] colours = {0xFFFF601A, 0xFF5FAEFF, 0xFF5FAEFF, 0xFFFF601A};
        String[] shown = {"甲", "甲乙丙", "", "丁戊"};
        ArrayList<MyCourseListData> list = new ArrayList<>();
        for (String r : rows) {
            list.add(new Gson().fromJson(r, MyCourseListData.class));
        }
        Activity host = host();
        MineCourseAdapter a = new MineCourseAdapter(list, host);
        RecyclerView.ViewHolder h = a.onCreateViewHolder(new FrameLayout(host), 0);
        for (int i = 0; i < rows.length; i++) {
            a.onBindViewHolder(h, i);   // one holder, recycled row after row
            TextView label = h.itemView.findViewById(R.id.today_course);
            assertEquals(labels[i], label.getText().toString());
            assertEquals(colours[i], label.getCurrentTextColor());
            StringBuilder names = new StringBuilder();
            for (int id : new int[]{R.id.tnameone, R.id.tnametwo, R.id.tnamethree}) {
                TextView v = h.itemView.findViewById(id);
                // Only visible teacher views count, so "丁戊" for row 3 shows the third view, filled
                // by row 1's three teachers, was hidden again.
                names.append(v.getVisibility() == View.VISIBLE ? v.getText() : "");
            }
            assertEquals("row " + i, shown[i], names.toString());
        }
        // The holder last bound row 3, whose end time is 0, and leaves that field blank.
        assertEquals("", ((TextView) h.itemView.findViewById(R.id.etime)).getText().toString());
    }

    @Test
    public void collectionOpenEditRemoveAndEmpty() {
        signIn();
        for (String id : new String[]{"101", "102", "103"}) {
            assertEquals(0, code("collect/collectCourse", ",\"courseId\":\"" + id + "\""));
        }
        MineCollectActivity c = fromMineTab(R.id.mine_collect, MineCollectActivity.class);
        assertEquals(3, rows(c, R.id.recyclerview));
        List<String> t = texts(row(c, R.id.recyclerview, 0));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("管理学原理系统班", "管理学", "13", "陈老师", "王老师", "李老师")));
        row(c, R.id.recyclerview, 0).performClick();
        // The first row is course 103, the last one collected, and opens its course page.
        assertEquals("103", started(PolyvPlayerActivity.class).getStringExtra("courseId"));

        // A row selected before leaving edit mode is no longer selected on coming back.
        click(c, R.id.rl_right);
        // This row is selected, then edit mode is left and re-entered; after deleting row 1 alone,
        // 3 − 1 = 2 rows remain, which fails if row 0 was still selected.
        row(c, R.id.recyclerview, 0).performClick();
        click(c, R.id.rl_right);
        click(c, R.id.rl_right);
        assertEquals("完成", text(c, R.id.tv_right));
        assertEquals(View.VISIBLE, c.findViewById(R.id.ll_mycollection_bottom_dialog).getVisibility());
        row(c, R.id.recyclerview, 1).performClick();
        settle();
        // Selecting a row enables the delete button.
        assertTrue(c.findViewById(R.id.btn_delete).isEnabled());
        click(c, R.id.btn_delete);
        confirmDelete();
        assertEquals(2, rows(c, R.id.recyclerview));
        assertEquals(2, call("collect/getCollectList", "{\"token\":\"" + token() + "\"}").getAsJsonArray("data").size());

        click(c, R.id.select_all);
        // Select-all switches its label to "取消全选", and deleting then empties the list, hides the
        // bottom bar and shows the empty view.
        assertEquals("取消全选", text(c, R.id.select_all));
        click(c, R.id.btn_delete);
        confirmDelete();
        assertEquals(0, rows(c, R.id.recyclerview));
        assertEquals(View.GONE, c.findViewById(R.id.ll_mycollection_bottom_dialog).getVisibility());
        assertTrue(screen(c).contains("空空如也"));
        assertEquals(0, call("collect/getCollectList", "{\"token\":\"" + token() + "\"}").getAsJsonArray("data").size());

        c = start(MineCollectActivity.class);
        assertTrue(screen(c).contains("空空如也"));
        // A page opened with nothing collected shows no edit button text.
        assertEquals("", text(c, R.id.tv_right));
    }

    @Test
    public void aCollectedRowWhoseRemovalFailsStays() {
        signIn();
        assertEquals(0, code("collect/collectCourse", ",\"courseId\":\"101\""));
        MineCollectActivity c = fromMineTab(R.id.mine_collect, MineCollectActivity.class);
        click(c, R.id.rl_right);
        row(c, R.id.recyclerview, 0).performClick();
        server.stop();
        click(c, R.id.btn_delete);
        confirmDelete();
        assertEquals("网络异常，请检查网络后重试", toast());
        // With the server stopped the removal fails, so the row stays.
        assertEquals(1, rows(c, R.id.recyclerview));
    }

    private static void confirmDelete() {
        // The confirmation is a popup; its delete button runs the removal, and settle lets the
        // reply update the list.
        popup().getContentView().findViewById(R.id.delete).performClick();
        settle();
    }
}
