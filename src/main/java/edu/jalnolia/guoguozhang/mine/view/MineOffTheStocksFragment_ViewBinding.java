/*
 * Generated ButterKnife binder that finds the fragment's order RecyclerView inside the given root
 * view and assigns it. unbind sets that field to null again. Its only constructor takes an
 * explicit source view, because a fragment has no window to search.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineOffTheStocksFragment_ViewBinding implements Unbinder {
  private MineOffTheStocksFragment target;

  @UiThread
  public MineOffTheStocksFragment_ViewBinding(MineOffTheStocksFragment target, View source) {
    this.target = target;

    target.mineIndentoffthestocks = Utils.findRequiredViewAsType(source, R.id.mine_indentoffthestocks, "field 'mineIndentoffthestocks'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOffTheStocksFragment target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineIndentoffthestocks = null;
  }
}
