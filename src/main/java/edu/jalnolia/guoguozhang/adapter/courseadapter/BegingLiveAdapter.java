/*
 * Binds one LiveCourseListData to a row of layout_begingliveadapter inside a BaseQuickAdapter
 * list. convert fills in the price pair, the course and item names, a start-to-end day range, the
 * sign-up count and up to three teacher avatars with names. Views are shown or hidden again on
 * every bind, because rows are reused and must not keep an earlier item's state.
 */
package edu.jalnolia.guoguozhang.adapter.courseadapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.course.LiveCourseListData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

/**
 * 类描述：直播课类型adapter
 */

public class BegingLiveAdapter extends BaseQuickAdapter<LiveCourseListData, BaseViewHolder> {
    /**
     * Hands the row layout to BaseQuickAdapter, which inflates it for new rows; items come through
     * the base class.
     */
    public BegingLiveAdapter() {
        super(R.layout.layout_begingliveadapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveCourseListData item) {

        TextView nameview = helper.getView(R.id.name);
        TextView itemname = helper.getView(R.id.itemName);
        TextView etime = helper.getView(R.id.etime);
        ImageView oneicon = helper.getView(R.id.turlone);
        TextView oneiconname = helper.getView(R.id.tnameone);
        ImageView twoicon = helper.getView(R.id.turltwo);
        TextView twoiconname = helper.getView(R.id.tnametwo);
        ImageView threeicon = helper.getView(R.id.turlthree);
        TextView threeiconname = helper.getView(R.id.tnamethree);
        TextView buyNum = helper.getView(R.id.buyNum);
        TextView endtime = helper.getView(R.id.end_etime);
        TextView realPrice = helper.getView(R.id.realPrice);
        TextView originPrice = helper.getView(R.id.originPrice);
        // Prices arrive in cents and are shown in yuan by dividing by 100.0. For example, 100
        // shows "¥1.0". A real price of 0 shows "免费" in place of a number.
        if (item.getRealPrice() == 0) {
            realPrice.setText("免费");
            if (item.getOriginPrice() == 0) {
                originPrice.setVisibility(View.GONE);
            } else {
                originPrice.setVisibility(View.VISIBLE);
                originPrice.setText("¥" + item.getOriginPrice() / 100.0);
            }

        } else {
            // Example: a real price of 1990 and an original of 2990 show "¥19.9" and a struck-out
            // "¥29.9". If both are 1990, the original is hidden.
            originPrice.setVisibility(View.VISIBLE);
            realPrice.setText("¥" + item.getRealPrice() / 100.0);
            originPrice.setText("¥" + item.getOriginPrice() / 100.0);
            if (item.getRealPrice() == item.getOriginPrice()) {
                originPrice.setVisibility(View.GONE);
            }
        }
        // Set on every bind, whether the view is shown or not, so reused rows keep the
        // strike-through. setFlags replaces the paint's other flags with this one.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        nameview.setText(item.getName());
        itemname.setText(item.getItemName());

        // Both days are formatted even when etime is 0. An end time of 0 blanks the range;
        // otherwise the text reads "start-end" from DateUtil.getDay.
        String endDay = DateUtil.getDay(item.getEtime());
        String startDay = DateUtil.getDay(item.getStime());
        if (item.getEtime() == 0) {
            etime.setText("");
        } else {
            etime.setText(startDay + "-" + endDay);
        }
        // The count is followed by 人已报名; for example, 12 gives "12人已报名".
        buyNum.setText(item.getBuyNum() + "人已报名");
        //老师的头像和名字
        // A course without teachers hides every slot, so a recycled row shows none of another's.
        oneicon.setVisibility(item.getTeacherList().isEmpty() ? View.GONE : View.VISIBLE);
        oneiconname.setVisibility(item.getTeacherList().isEmpty() ? View.GONE : View.VISIBLE);
        if (item.getTeacherList().size() == 1) {
            // Avatars load as circles through GlideManager, using mContext from the base adapter.
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(0).getTurl(), oneicon);
            twoicon.setVisibility(View.GONE);
            threeicon.setVisibility(View.GONE);
            oneiconname.setText(item.getTeacherList().get(0).getTname());
            // A name longer than four characters keeps only its first four, followed by "...". For
            // example, a five-character name shows four characters and the ellipsis.
            if (item.getTeacherList().get(0).getTname().length() > 4) {
                oneiconname.setText(item.getTeacherList().get(0).getTname().substring(0, 4) + "...");
            }
            twoiconname.setVisibility(View.GONE);
            threeiconname.setVisibility(View.GONE);
        } else if (item.getTeacherList().size() == 2) {
            twoicon.setVisibility(View.VISIBLE);
            twoiconname.setVisibility(View.VISIBLE);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(0).getTurl(), oneicon);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(1).getTurl(), twoicon);
            threeicon.setVisibility(View.GONE);
            oneiconname.setText(item.getTeacherList().get(0).getTname());
            if (item.getTeacherList().get(0).getTname().length() > 4) {
                oneiconname.setText(item.getTeacherList().get(0).getTname().substring(0, 4) + "...");
            }
            twoiconname.setText(item.getTeacherList().get(1).getTname());
            if (item.getTeacherList().get(1).getTname().length() > 4) {
                twoiconname.setText(item.getTeacherList().get(1).getTname().substring(0, 4) + "...");
            }
            threeiconname.setVisibility(View.GONE);
        } else if (item.getTeacherList().size() >= 3) {
            twoicon.setVisibility(View.VISIBLE);
            twoiconname.setVisibility(View.VISIBLE);
            threeicon.setVisibility(View.VISIBLE);
            threeiconname.setVisibility(View.VISIBLE);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(0).getTurl(), oneicon);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(1).getTurl(), twoicon);
            GlideManager.loadCircleImage(mContext, item.getTeacherList().get(2).getTurl(), threeicon);
            oneiconname.setText(item.getTeacherList().get(0).getTname());
            twoiconname.setText(item.getTeacherList().get(1).getTname());
            if (item.getTeacherList().get(1).getTname().length() > 4) {
                twoiconname.setText(item.getTeacherList().get(1).getTname().substring(0, 4) + "...");
            }
            threeiconname.setText(item.getTeacherList().get(2).getTname());
            if (item.getTeacherList().get(2).getTname().length() > 4) {
                threeiconname.setText(item.getTeacherList().get(2).getTname().substring(0, 4) + "...");
            }
        } else {
            twoicon.setVisibility(View.GONE);
            twoiconname.setVisibility(View.GONE);
            threeicon.setVisibility(View.GONE);
            threeiconname.setVisibility(View.GONE);
        }
    }
}
