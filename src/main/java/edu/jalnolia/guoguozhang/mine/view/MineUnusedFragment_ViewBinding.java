/*
 * Binds the unused-coupon fragment's RecyclerView and its nocoupons layout, both found as required
 * views under the given root. unbind clears the target reference and both fields.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineUnusedFragment_ViewBinding implements Unbinder {
  private MineUnusedFragment target;

  @UiThread
  public MineUnusedFragment_ViewBinding(MineUnusedFragment target, View source) {
    this.target = target;

    target.unusedRecyclerview = Utils.findRequiredViewAsType(source, R.id.unused_recyclerview, "field 'unusedRecyclerview'", RecyclerView.class);
    target.nocoupons = Utils.findRequiredViewAsType(source, R.id.nocoupons, "field 'nocoupons'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUnusedFragment target = this.target;
    // Throws on a second call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unusedRecyclerview = null;
    target.nocoupons = null;
  }
}
