/*
 * Binds MineCompleteFragment's one RecyclerView field within the given root view and nulls it on
 * unbind; a second unbind throws. It has only the constructor that takes a root view, which
 * matches the ButterKnife.bind(this, view) call in onCreateView.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineCompleteFragment_ViewBinding implements Unbinder {
  private MineCompleteFragment target;

  @UiThread public MineCompleteFragment_ViewBinding(MineCompleteFragment target, View source) {
    this.target = target;

    // Required lookup: a missing view or a view of another type fails the binding.
    target.completeRecyclervire = Utils.findRequiredViewAsType(source, R.id.complete_recyclervire,
        "field 'completeRecyclervire'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    MineCompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.completeRecyclervire = null;
  }
}
