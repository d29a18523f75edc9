/*
 * Connects MineExpiredFragment's two view fields to the views with matching ids under a given root
 * view, and clears them again later. unbind may run only once, because it nulls its own target
 * first.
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

public class MineExpiredFragment_ViewBinding implements Unbinder {
  private MineExpiredFragment target;

  @UiThread
  public MineExpiredFragment_ViewBinding(MineExpiredFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is absent from source or the view found is not of the
    // requested type.
    target.expiredRecyclerview = Utils.findRequiredViewAsType(source, R.id.expired_recyclerview, "field 'expiredRecyclerview'", RecyclerView.class);
    target.nocoupons = Utils.findRequiredViewAsType(source, R.id.nocoupons, "field 'nocoupons'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineExpiredFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expiredRecyclerview = null;
    target.nocoupons = null;
  }
}
