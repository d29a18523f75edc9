/*
 * Binds each course entry to a row of the item_minecourse layout; the list library calls convert
 * once per row it shows, reusing row views as the list scrolls. Prices arrive in hundredths and
 * are shown as yuan, or as 免费 when zero. Course dates and the enrollment deadline are formatted
 * through DateUtil, with the deadline wording chosen by validType. Up to three teacher avatars and
 * names fill fixed slots. Because rows are reused, every branch sets the visibility of each view
 * it touches, so no row keeps another course's deadline or teachers.
 */
package edu.jalnolia.guoguozhang.adapter.courseadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.course.NavigationCourseListData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

public class CourseNewAdapter extends BaseQuickAdapter<NavigationCourseListData.ListBean, BaseViewHolder> {
    /**
     * BaseQuickAdapter inflates this layout for each row and passes its holder to convert.
     */
    public CourseNewAdapter() {
        super(R.layout.item_minecourse);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavigationCourseListData.ListBean item) {
        TextView realPrice = helper.getView(R.id.realPrice);
        TextView originPrice = helper.getView(R.id.originPrice);
        TextView name = helper.getView(R.id.name);
        TextView itemName = helper.getView(R.id.itemName);
        TextView etime = helper.getView(R.id.etime);
        ImageView turlone = helper.getView(R.id.turlone);
        ImageView turltwo = helper.getView(R.id.turltwo);
        ImageView turlthree = helper.getView(R.id.turlthree);
        TextView buyNum = helper.getView(R.id.buyNum);
        TextView endEtime = helper.getView(R.id.end_etime);

        TextView tnameone = helper.getView(R.id.tnameone);
        TextView tnametwo = helper.getView(R.id.tnametwo);
        TextView tnamethree = helper.getView(R.id.tnamethree);
        //课程价格
        // The price paid, beside the original price when it differs.
        realPrice.setText(item.getRealPrice() == item.getOriginPrice() ? "" : item.getRealPrice() == 0 ? "免费" : "¥" + item.getRealPrice() / 100.0);
        // Dividing by 100.0 turns hundredths into yuan as a double, e.g. 1990 shows as ¥19.9 and
        // 2000 as ¥20.0.
        if (item.getOriginPrice() == 0) {
            originPrice.setText("免费");
        } else {
            originPrice.setText("¥" + item.getOriginPrice() / 100.0);
        }
        //课程名称
        name.setText(item.getName());
        //课程类型
        itemName.setText(item.getItemName());
        //开课时间
        String endDay = DateUtil.getDay(item.getEtime());
        // Both dates are formatted first, but an etime of 0 means no schedule, so the text is
        // cleared rather than showing a range built from zero.
        String startDay = DateUtil.getDay(item.getStime());
        if (item.getEtime() == 0) {
            etime.setText("");
        } else {
            etime.setText(startDay + "-" + endDay);
        }
        buyNum.setText(item.getBuyNum() + "人已报名");


        long validDate = item.getValidDate();
        long now = System.currentTimeMillis();
        String deadlineDay = DateUtil.getDay(validDate);
        String today = DateUtil.getDay(now);
        // Whole days left: the millisecond gap divided by 86,400,000 and truncated, plus one. A
        // deadline 30 hours away gives 108,000,000 / 86,400,000 = 1, so daysLeft is 2.
        int daysLeft = (int) ((validDate - now) / (86400 * 1000)) + 1;
        int validType = item.getValidType();
        // Made visible first because a reused row may still be hidden from an earlier course;
        // types 0, and 1 with no value, hide it again.
        endEtime.setVisibility(View.VISIBLE);
        if (validType == 0) {
            endEtime.setVisibility(View.GONE);
        } else if (validType == 1) {
            if (validDate == 0) {
                endEtime.setVisibility(View.GONE);
            } else {
                endEtime.setVisibility(View.VISIBLE);
                // For type 1 the stored value itself is the day count, so it is printed without
                // date arithmetic.
                endEtime.setText(validDate + "天后报名截止");
            }
        } else if (validType == 2) {
            // Order matters: a passed deadline wins, then a deadline whose formatted day equals
            // today's, and only then the day count.
            if (daysLeft < 1) {
                endEtime.setText("已截止");
            } else if (deadlineDay.equals(today)) {
                endEtime.setText("今日报名截止");
            } else {
                endEtime.setText(daysLeft + "天后报名截止");
            }


        }

        // The teacher list must be non-null. An empty list hides every slot, so a recycled row
        // shows none of another's teachers.
        turlone.setVisibility(item.getTeacherList().isEmpty() ? View.GONE : View.VISIBLE);
        tnameone.setVisibility(item.getTeacherList().isEmpty() ? View.GONE : View.VISIBLE);
        // Each size branch loads avatars through GlideManager and sets the second and third slots
        // explicitly. Names over four characters are cut to the first four plus "...", so a
        // six-character name shows four characters and the dots.
        if (item.getTeacherList().size() == 1) {
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(0).getTurl(), turlone);
            turltwo.setVisibility(View.GONE);
            turlthree.setVisibility(View.GONE);

            tnameone.setText(item.getTeacherList().get(0).getTname());
            if (item.getTeacherList().get(0).getTname().length() > 4) {
                tnameone.setText(item.getTeacherList().get(0).getTname().substring(0, 4)+"...");
            }

            tnametwo.setVisibility(View.GONE);
            tnamethree.setVisibility(View.GONE);

        } else if (item.getTeacherList().size() == 2) {
            turltwo.setVisibility(View.VISIBLE);
            tnametwo.setVisibility(View.VISIBLE);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(0).getTurl(), turlone);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(1).getTurl(), turltwo);
            turlthree.setVisibility(View.GONE);


            tnameone.setText(item.getTeacherList().get(0).getTname());
            if (item.getTeacherList().get(0).getTname().length() > 4) {
                tnameone.setText(item.getTeacherList().get(0).getTname().substring(0, 4)+"...");
            }


            tnametwo.setText(item.getTeacherList().get(1).getTname());
            if (item.getTeacherList().get(1).getTname().length() > 4) {
                tnametwo.setText(item.getTeacherList().get(1).getTname().substring(0, 4)+"...");
            }
            tnamethree.setVisibility(View.GONE);
        } else if (item.getTeacherList().size() >= 3) {

            turltwo.setVisibility(View.VISIBLE);
            tnametwo.setVisibility(View.VISIBLE);
            turlthree.setVisibility(View.VISIBLE);
            tnamethree.setVisibility(View.VISIBLE);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(0).getTurl(), turlone);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(1).getTurl(), turltwo);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(2).getTurl(), turlthree);

            tnameone.setText(item.getTeacherList().get(0).getTname());
            if (item.getTeacherList().get(0).getTname().length() > 4) {
                tnameone.setText(item.getTeacherList().get(0).getTname().substring(0, 4)+"...");
            }


            tnametwo.setText(item.getTeacherList().get(1).getTname());
            if (item.getTeacherList().get(1).getTname().length() > 4) {
                tnametwo.setText(item.getTeacherList().get(1).getTname().substring(0, 4)+"...");
            }


            tnamethree.setText(item.getTeacherList().get(2).getTname());
            if (item.getTeacherList().get(2).getTname().length() > 4) {
                tnamethree.setText(item.getTeacherList().get(2).getTname().substring(0, 4)+"...");
            }


        } else {
            turltwo.setVisibility(View.GONE);
            tnametwo.setVisibility(View.GONE);
            turlthree.setVisibility(View.GONE);
            tnamethree.setVisibility(View.GONE);
        }

    }


}
