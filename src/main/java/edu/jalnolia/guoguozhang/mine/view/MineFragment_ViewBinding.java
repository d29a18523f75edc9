/*
 * Wires eighteen view fields of MineFragment to the views with matching ids under a root view, and
 * sets every one back to null on unbind. Lookups run in the order written. The first id missing
 * from the layout, or the first view of the wrong class, stops the constructor with an exception
 * and leaves the later fields unassigned. No click listeners are attached here, so the fragment
 * must register any it needs itself.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The class named in each call must match the view in the layout, for example an ImageView for
    // the header item, or the type check fails.
    target.mineHeaditem = Utils.findRequiredViewAsType(source, R.id.mine_headitem, "field 'mineHeaditem'", ImageView.class);
    target.mineCourse = Utils.findRequiredViewAsType(source, R.id.mine_course, "field 'mineCourse'", LinearLayout.class);
    target.mineDownload = Utils.findRequiredViewAsType(source, R.id.mine_download, "field 'mineDownload'", LinearLayout.class);
    target.minePalmpoints = Utils.findRequiredViewAsType(source, R.id.mine_palmpoints, "field 'minePalmpoints'", LinearLayout.class);
    target.mineCollect = Utils.findRequiredViewAsType(source, R.id.mine_collect, "field 'mineCollect'", LinearLayout.class);
    // From here the rows are RelativeLayout rather than LinearLayout. Changing a row's layout kind
    // means updating both the class given here and the field's declared type.
    target.mineIndent = Utils.findRequiredViewAsType(source, R.id.mine_indent, "field 'mineIndent'", RelativeLayout.class);
    target.mineExpressage = Utils.findRequiredViewAsType(source, R.id.mine_expressage, "field 'mineExpressage'", RelativeLayout.class);
    target.mineInformation = Utils.findRequiredViewAsType(source, R.id.mine_information, "field 'mineInformation'", RelativeLayout.class);
    target.mineDiscounts = Utils.findRequiredViewAsType(source, R.id.mine_discounts, "field 'mineDiscounts'", RelativeLayout.class);
    target.mineAcademy = Utils.findRequiredViewAsType(source, R.id.mine_academy, "field 'mineAcademy'", RelativeLayout.class);
    target.mineRecommend = Utils.findRequiredViewAsType(source, R.id.mine_recommend, "field 'mineRecommend'", RelativeLayout.class);
    target.mineService = Utils.findRequiredViewAsType(source, R.id.mine_service, "field 'mineService'", RelativeLayout.class);
    target.mineSet = Utils.findRequiredViewAsType(source, R.id.mine_set, "field 'mineSet'", RelativeLayout.class);
    target.mineClicklogin = Utils.findRequiredViewAsType(source, R.id.mine_clicklogin, "field 'mineClicklogin'", TextView.class);
    target.unreadMessage = Utils.findRequiredViewAsType(source, R.id.unread_message, "field 'unreadMessage'", TextView.class);
    target.mineCouponsNum = Utils.findRequiredViewAsType(source, R.id.mine_couponsNum, "field 'mineCouponsNum'", TextView.class);
    target.ordernum = Utils.findRequiredViewAsType(source, R.id.ordernum, "field 'ordernum'", TextView.class);
    target.punchCard = Utils.findRequiredViewAsType(source, R.id.punch_card, "field 'punchCard'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Throws if unbind has already run, so the owner must call it only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the destroyed view hierarchy be released while the fragment object
    // lives on. This list must stay in step with the assignments in the constructor.
    target.mineHeaditem = null;
    target.mineCourse = null;
    target.mineDownload = null;
    target.minePalmpoints = null;
    target.mineCollect = null;
    target.mineIndent = null;
    target.mineExpressage = null;
    target.mineInformation = null;
    target.mineDiscounts = null;
    target.mineAcademy = null;
    target.mineRecommend = null;
    target.mineService = null;
    target.mineSet = null;
    target.mineClicklogin = null;
    target.unreadMessage = null;
    target.mineCouponsNum = null;
    target.ordernum = null;
    target.punchCard = null;
  }
}
