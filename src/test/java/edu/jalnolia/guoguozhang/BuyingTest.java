/*
 * Drives the purchase flow through the app's own screens against the test server from AppTest: a
 * course page's buy bar opens the order page, the coupon page binds a coupon to the pending order,
 * and Billing decides whether the payer pays or cancels. Screen values are checked against the
 * server's stored orders, read with the order-list call. The helpers chain coursePage, buy,
 * couponsOf and useCoupon, and each one waits for its screen to load before returning. Billing's
 * payer is set back to cancelling after every test.
 */
package edu.jalnolia.guoguozhang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.Billing;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jinneng.edu.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineAllOrderAdapter;
import edu.jalnolia.guoguozhang.adapter.myadapter.MineIndentOffTheStocksAdapter;
import edu.jalnolia.guoguozhang.bean.mybean.OrderListData;
import edu.jalnolia.guoguozhang.course.view.DiscountCouponActivity;
import edu.jalnolia.guoguozhang.course.view.PaymentActivity;
import edu.jalnolia.guoguozhang.course.view.QuitCommomDialog;
import edu.jalnolia.guoguozhang.mine.view.MineDiscountsActivity;
import edu.jalnolia.guoguozhang.mine.view.MineIndentActivity;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Buying: the order and payment page, coupons, paying, my coupons and my orders. */
public class BuyingTest extends AppTest {

    /**
     * Runs after every test, so a test that switched the payer to paying does not carry that into
     * the next test. The tests that do not set the payer all see the cancelled toast.
     */
    @After
    public void payerCancels() {
        Billing.payerPays(false);
    }

    // ---- jobs ----

    @Test
    public void buyOpensTheOrderPageAndReusesTheUnpaidOrder() {
        signIn();
        PolyvPlayerActivity course = coursePage("101");
        // buy returns only once the order number and the coupon count are shown, so the texts read
        // below are loaded values.
        PaymentActivity pay = buy(course);
        assertEquals("宏观经济学直播精讲", text(pay, R.id.name));
        assertEquals("¥99.0", text(pay, R.id.payPrice));
        assertEquals("¥0.0", text(pay, R.id.punishment));
        assertEquals("¥99.0", text(pay, R.id.couponsPrice));
        assertEquals("1张可用", text(pay, R.id.use_num));
        // Buying the same course again shows the same order number, and the otype "0" list still
        // holds one order, so the unpaid order is reused and not made twice.
        PaymentActivity again = buy(course);
        assertEquals(text(pay, R.id.order_number), text(again, R.id.order_number));
        assertEquals(1, orders("0").size());
        // No coupon used yet: leaving does not ask.
        click(again, R.id.rl_left);
        assertTrue(again.isFinishing());
        // With no coupon bound, leaving finishes the page at once and opens no quit dialog.
        assertFalse(dialog() instanceof QuitCommomDialog);
        // An order that cannot be made says so.
        server.stop();
        click(course, R.id.buy);
        // The order page still opens; the failure shows only as the network-error toast.
        next(PaymentActivity.class);
        waitFor(() -> "网络异常，请检查网络后重试".equals(toast()));
    }

    @Test
    public void choosingACouponBindsItAndLeavingThenAsks() {
        signIn();
        PaymentActivity pay = buy(coursePage("101"));
        DiscountCouponActivity choose = couponsOf(pay);
        // Takes only the first three texts of the row (amount, kind, range), so anything shown
        // after them is not compared.
        assertEquals(Arrays.asList("¥5.0", "现金券", "限全部课程"), texts(row(choose, R.id.conversion_list, 0)).subList(0, 3));
        useCoupon(pay, choose, 0);
        assertEquals("¥5.0", text(pay, R.id.punishment));
        assertEquals("¥94.0", text(pay, R.id.couponsPrice));
        // The server stores payPrice in cents: ¥99.0 minus the ¥5.0 coupon is ¥94.0, stored as
        // 9400.
        assertEquals(9400, orders("0").get(0).getAsJsonObject().get("payPrice").getAsInt());

        click(pay, R.id.rl_left);
        Dialog ask = dialog();
        assertEquals("优惠券已使用，下次支付要到“订单”页面才可以继续使用优惠券哟！", text(ask, R.id.tv_msg));
        // tv_confirm keeps the page open, while tv_cancel (below) is the button that leaves.
        ask.findViewById(R.id.tv_confirm).performClick();
        assertFalse(pay.isFinishing());
        // The hardware back key asks as well, and it shows a new dialog rather than the one
        // already dismissed.
        pay.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Dialog again = dialog();
        assertTrue(again != ask && again.isShowing());
        again.findViewById(R.id.tv_cancel).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payingIsCancelledByThePayerAndTheOrderStaysUnpaid() {
        signIn();
        PolyvPlayerActivity course = coursePage("103");
        PaymentActivity pay = buy(course);
        // The payer cancels by default, so this attempt ends with the cancelled toast and the
        // order stays PAY_NON.
        click(pay, R.id.button_payment);
        waitFor(() -> "支付已取消".equals(toast()));
        assertEquals("PAY_NON", orders("0").get(0).getAsJsonObject().get("payStatus").getAsString());

        // From here on the payer pays, and the same order moves to the otype "1" list as
        // PAY_SUCCESS.
        Billing.payerPays(true);
        click(pay, R.id.button_payment);
        waitFor(() -> "支付成功".equals(toast()));
        assertEquals("PAY_SUCCESS", orders("1").get(0).getAsJsonObject().get("payStatus").getAsString());
        // The bought course is not sold again.
        PolyvPlayerActivity reopened = coursePage("103");
        // A bought course's buy bar only shows a toast, and no activity is started.
        click(reopened, R.id.buy);
        assertEquals("您已购买该课程", toast());
        assertNull(nextIntent());
        // A pay request that cannot reach the server says so.
        server.stop();
        // The server was stopped, so the pay request fails with the network-error toast.
        click(pay, R.id.button_payment);
        waitFor(() -> "网络异常，请检查网络后重试".equals(toast()));
    }

    @Test
    public void exchangingACodeOnTheCouponPage() {
        signIn();
        DiscountCouponActivity choose = couponsOf(buy(coursePage("101")));
        click(choose, R.id.conversion);
        // The toast is checked at once, without waiting, because an empty code is refused before
        // any reply is awaited.
        assertEquals("您输入的内容为空！", toast());
        ((EditText) choose.findViewById(R.id.conversion_frame)).setText("GOOD2024");
        // Exchanging a code adds a coupon to the list.
        click(choose, R.id.conversion);
        // Waits for both the toast and the reloaded list, since the list can fill after the toast
        // appears.
        waitFor(() -> "兑换成功".equals(toast()) && rows(choose, R.id.conversion_list) == 2);
        assertEquals("", text(choose, R.id.conversion_frame));
        // The exchanged coupon is at row 1, after the ¥5 cash coupon.
        assertEquals(Arrays.asList("¥10.0", "满50.0可用", "限经济学"), texts(row(choose, R.id.conversion_list, 1)).subList(0, 3));
    }

    @Test
    public void theCouponChosenBeforeAnExchangeIsTheOneBound() {
        signIn();
        PaymentActivity pay = buy(coursePage("101"));
        DiscountCouponActivity choose = couponsOf(pay);
        // Selects the ¥5 cash coupon before the exchange reloads the list.
        row(choose, R.id.conversion_list, 0).performClick();    // the ¥5 cash coupon
        paidElsewhere("103", 1);                                // meanwhile spent on another device
        ((EditText) choose.findViewById(R.id.conversion_frame)).setText("GOOD2024");
        click(choose, R.id.conversion);
        // After the reload the ¥10 coupon sits at row 0, where the chosen coupon used to be.
        waitFor(() -> texts(row(choose, R.id.conversion_list, 0)).contains("¥10.0"));
        click(choose, R.id.suretouse);
        // Confirming must not bind the ¥10 coupon just because it now occupies the chosen
        // position, so the page stays open and the discount stays at ¥0.0.
        assertFalse("the ¥10 coupon was not chosen", choose.isFinishing());
        assertEquals("¥0.0", text(pay, R.id.punishment));
    }

    @Test
    public void exchangingACodeOnMyCoupons() {
        signIn();
        paidElsewhere("103", 1);     // the only unused coupon is spent: the unused tab is empty
        MineDiscountsActivity mine = fromMineTab(R.id.mine_discounts, MineDiscountsActivity.class);
        // The used and expired tabs carry counts, while the unused tab, being empty, shows its
        // bare label.
        assertEquals(Arrays.asList("未使用", "已使用(2)", "已过期(1)"), tabs(mine, R.id.mine_discountstablayout));
        assertTrue(screen(mine).contains("空空如也"));

        // rl_right opens the exchange popup; its views are reached through the popup's content
        // view.
        click(mine, R.id.rl_right);
        PopupWindow popup = popup();
        View content = popup.getContentView();
        content.findViewById(R.id.confirm).performClick();
        assertEquals("您还没有输入", toast());
        // Each refused code paired with the toast it must produce; the loop waits for each toast
        // before entering the next code.
        String[][] refused = {{"NOSUCH99", "优惠券码错误"}, {"EXPIRED01", "优惠券已失效"},
                {"USED0001", "优惠券已被使用"}, {"NOUSE001", "优惠券无法使用"}};
        for (String[] r : refused) {
            ((EditText) content.findViewById(R.id.code)).setText(r[0]);
            content.findViewById(R.id.confirm).performClick();
            waitFor(() -> r[1].equals(toast()));
        }
        ((EditText) content.findViewById(R.id.code)).setText("GOOD2024");
        content.findViewById(R.id.confirm).performClick();
        // Success needs three things: the toast, one row in the unused list, and the unused tab's
        // label gaining "(1)".
        waitFor(() -> "兑换成功".equals(toast()) && rows(mine, R.id.unused_recyclerview) == 1
                && tabs(mine, R.id.mine_discountstablayout).get(0).equals("未使用(1)"));
        // A successful exchange also closes the popup.
        assertFalse(popup.isShowing());
        assertEquals(Arrays.asList("¥10.0", "满50.0可用", "限经济学"), texts(row(mine, R.id.unused_recyclerview, 0)).subList(0, 3));
        assertFalse(screen(mine).contains("空空如也"));
    }

    @Test
    public void myCouponsInThreeTabs() {
        signIn();
        MineDiscountsActivity mine = fromMineTab(R.id.mine_discounts, MineDiscountsActivity.class);
        // Waits for the expired list's row before reading the tabs, so all three counts are
        // loaded.
        waitFor(() -> rows(mine, R.id.expired_recyclerview) == 1);
        assertEquals(Arrays.asList("未使用(1)", "已使用(1)", "已过期(1)"), tabs(mine, R.id.mine_discountstablayout));
        assertEquals(Arrays.asList("¥5.0", "现金券", "限全部课程"), texts(row(mine, R.id.unused_recyclerview, 0)).subList(0, 3));
        // A discount coupon shows two texts (rate and range), hence subList(0, 2).
        assertEquals(Arrays.asList("8.5折", "限管理学原理系统班"), texts(row(mine, R.id.used_recyclerview, 0)).subList(0, 2));
        assertEquals(Arrays.asList("¥10.0", "满50.0可用", "限全部课程"), texts(row(mine, R.id.expired_recyclerview, 0)).subList(0, 3));
    }

    @Test
    public void myOrdersByStateAndPayingAnUnpaidOne() {
        signIn();
        // One paid order of course 103 and, through makeOrderCode, one unpaid order of course 101:
        // two orders in all, one finished and one not.
        paidElsewhere("103", 0);
        call("order/makeOrderCode", "{\"token\":\"" + token() + "\",\"courseId\":\"101\"}");
        MineIndentActivity mine = fromMineTab(R.id.mine_indent, MineIndentActivity.class);
        waitFor(() -> rows(mine, R.id.complete_recyclervire) == 2);
        assertEquals(Arrays.asList("全部(2)", "已完成(1)", "未完成(1)"), tabs(mine, R.id.mine_indenttablayout));
        // The paid row must show the pay method and the server's payTime formatted by DateUtil, so
        // the row's date is tied to the stored value.
        long payTime = orders("1").get(0).getAsJsonObject().get("payTime").getAsLong();
        List<String> paidRow = texts(row(mine, R.id.complete_recyclervire, 1));
        assertTrue(paidRow.toString(), paidRow.contains("支付宝") && paidRow.contains(DateUtil.formatDatetime(payTime)));
        assertTrue(texts(row(mine, R.id.complete_recyclervire, 0)).contains("未支付"));
        // mine_indentoffthestocks is the list that holds only the finished order.
        assertEquals(1, rows(mine, R.id.mine_indentoffthestocks));

        // Pays from the unfinished tab's row while the payer still cancels.
        row(mine, R.id.mine_indentunfinishedrecyclerview, 0).findViewById(R.id.topayfor).performClick();
        waitFor(() -> "支付已取消".equals(toast()));
        // The cancelled attempt leaves one order under otype "2".
        assertEquals(1, orders("2").size());

        Billing.payerPays(true);
        // The second attempt goes through the 全部 list's row, now with a paying payer.
        row(mine, R.id.complete_recyclervire, 0).findViewById(R.id.topayfor).performClick();
        waitFor(() -> "支付成功".equals(toast()));
        // A fresh activity reloads every tab: both orders are finished and the unfinished tab
        // loses its count.
        MineIndentActivity after = start(MineIndentActivity.class);
        waitFor(() -> rows(after, R.id.mine_indentoffthestocks) == 2);
        assertEquals(Arrays.asList("全部(2)", "已完成(2)", "未完成"), tabs(after, R.id.mine_indenttablayout));
    }

    @Test
    public void myOrdersSayWhenTheServerCannotBeReached() {
        signIn();
        call("order/makeOrderCode", "{\"token\":\"" + token() + "\",\"courseId\":\"101\"}");
        MineIndentActivity mine = fromMineTab(R.id.mine_indent, MineIndentActivity.class);
        waitFor(() -> rows(mine, R.id.complete_recyclervire) == 1);
        server.stop();
        // The list was loaded before the server stopped, so the row exists, but its pay request
        // fails.
        row(mine, R.id.complete_recyclervire, 0).findViewById(R.id.topayfor).performClick();
        waitFor(() -> "网络异常，请检查网络后重试".equals(toast()));
        // Each tab's list failing to load shows its no-data view.
        String s = screen(start(MineIndentActivity.class));
        // Counts the no-data text by splitting with limit -1, which keeps trailing empty strings,
        // so a match at the very end still counts: "a空空如也" splits into ["a", ""], which is one
        // match. Three matches mean each tab shows its empty view.
        assertEquals(s, 3, s.split("空空如也", -1).length - 1);
    }

    // ---- rules ----

    @Test
    public void pricesWithCouponsOfEachRangeAndThreshold() {
        signIn();
        // Gives the user the ¥10 spend-over coupon for 经济学 courses, alongside the ¥5 cash coupon.
        call("coupons/exchangeCoupons", "{\"token\":\"" + token() + "\",\"code\":\"GOOD2024\"}");
        // 满50减10 on 经济学 courses: 9.9 is below the threshold, 管理学 out of range; cash fits all.
        assertEquals("1张可用", text(buy(coursePage("106")), R.id.use_num));
        // 管理学 course at ¥19.9: only the ¥5 cash coupon applies, so ¥19.9 − ¥5.0 = ¥14.9.
        PaymentActivity management = buy(coursePage("103"));
        assertEquals("1张可用", text(management, R.id.use_num));
        useCoupon(management, couponsOf(management), 0);
        assertEquals(Arrays.asList("¥19.9", "¥5.0", "¥14.9"), Arrays.asList(text(management, R.id.payPrice),
                text(management, R.id.punishment), text(management, R.id.couponsPrice)));
        // The cash coupon now sits on the unpaid 103 order: 101 is offered the spend-over one only.
        PaymentActivity economics = buy(coursePage("101"));
        // Still "1张可用": the cash coupon is taken, and the ¥10 coupon fits ¥99.0 ≥ 50 and the 经济学
        // range.
        assertEquals("1张可用", text(economics, R.id.use_num));
        useCoupon(economics, couponsOf(economics), 0);
        // ¥99.0 − ¥10.0 = ¥89.0.
        assertEquals(Arrays.asList("¥99.0", "¥10.0", "¥89.0"), Arrays.asList(text(economics, R.id.payPrice),
                text(economics, R.id.punishment), text(economics, R.id.couponsPrice)));
    }

    @Test
    public void orderRowsByPayState() {
        // Five orders holding only payStatus (and payType for the last), parsed with Gson into the
        // bean the adapter takes.
        List<OrderListData.ListBean> list = new Gson().fromJson("[{\"payStatus\":\"PAY_CANCLE\"},{\"payStatus\":\"PAY_NON\"},"
                + "{\"payStatus\":\"PAY_FAIL\"},{\"payStatus\":\"PAY_REMIT\"},{\"payStatus\":\"PAY_SUCCESS\",\"payType\":\"PAY_TYPE_OFFLINE\"}]",
                new TypeToken<List<OrderListData.ListBean>>() { }.getType());
        MineAllOrderAdapter adapter = new MineAllOrderAdapter(list, RuntimeEnvironment.getApplication());
        // Only the PAY_SUCCESS order gets view type 1; every other status uses type 0.
        assertEquals(Arrays.asList(0, 0, 0, 0, 1), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1),
                adapter.getItemViewType(2), adapter.getItemViewType(3), adapter.getItemViewType(4)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // One holder is bound to four orders in turn, so each bind must set the button's
        // visibility afresh and not keep the previous state.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        View button = holder.itemView.findViewById(R.id.topayfor);
        String[] status = {"订单取消", "未支付", " 支付失败", "转账中"};
        // Only a cancelled order hides its pay button.
        int[] shown = {View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE};
        for (int i = 0; i < 4; i++) {    // one holder recycled through the states
            adapter.onBindViewHolder(holder, i);
            assertEquals(status[i], ((TextView) holder.itemView.findViewById(R.id.payStatus)).getText().toString());
            assertEquals(shown[i], button.getVisibility());
        }
        // An offline payment is named so, in 全部 and in 已完成.
        RecyclerView.ViewHolder paid = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(paid, 4);
        assertEquals("线下支付", text(paid.itemView, R.id.payType));
        // subList(4, 5) hands the finished-orders adapter just the offline PAY_SUCCESS order.
        MineIndentOffTheStocksAdapter done = new MineIndentOffTheStocksAdapter(list.subList(4, 5), RuntimeEnvironment.getApplication());
        paid = done.onCreateViewHolder(parent, 0);
        done.onBindViewHolder(paid, 0);
        assertEquals("线下支付", text(paid.itemView, R.id.payType));
    }

    // ---- helpers ----

    private PolyvPlayerActivity coursePage(String courseId) {
        // Starts the course page directly with a courseId and an empty cover, without going
        // through the category list.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PolyvPlayerActivity.class);
        i.putExtra("courseId", courseId);
        i.putExtra("cover", "");
        return start(PolyvPlayerActivity.class, i);
    }

    /** The course page's buy bar, then the order page once its order and coupon count are shown. */
    private PaymentActivity buy(PolyvPlayerActivity course) {
        // Returns the order page only after both the order number and the coupon count are filled,
        // so callers read loaded values.
        click(course, R.id.buy);
        PaymentActivity pay = next(PaymentActivity.class);
        waitFor(() -> !text(pay, R.id.order_number).isEmpty() && !text(pay, R.id.use_num).isEmpty());
        return pay;
    }

    private DiscountCouponActivity couponsOf(PaymentActivity pay) {
        click(pay, R.id.discount_coupon);
        DiscountCouponActivity choose = next(DiscountCouponActivity.class);
        // Waits until the list has a row, so row(choose, ...) finds a holder.
        waitFor(() -> rows(choose, R.id.conversion_list) > 0);
        return choose;
    }

    private void useCoupon(PaymentActivity pay, DiscountCouponActivity choose, int index) {
        // Selects a row and confirms; the wait then needs the coupon page finishing and the order
        // page's discount leaving ¥0.0, so it only returns for a coupon that lowers the price.
        row(choose, R.id.conversion_list, index).performClick();
        click(choose, R.id.suretouse);
        waitFor(() -> choose.isFinishing() && !text(pay, R.id.punishment).equals("¥0.0"));
    }

    private com.google.gson.JsonArray orders(String otype) {
        // pageSize 100 fetches the whole list in one page; the orders are read from data.list.
        JsonObject r = call("order/getOrderList", "{\"token\":\"" + token() + "\",\"otype\":\"" + otype + "\",\"pageNo\":\"1\",\"pageSize\":\"100\"}");
        return r.getAsJsonObject("data").getAsJsonArray("list");
    }

    private static String text(Dialog d, int id) {
        // The Dialog overload of text, for views inside a dialog window.
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static List<String> tabs(Activity a, int id) {
        // String.valueOf turns a tab with no text into "null" rather than throwing.
        TabLayout t = a.findViewById(id);
        String[] out = new String[t.getTabCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = String.valueOf(t.getTabAt(i).getText());
        }
        return Arrays.asList(out);
    }
}
