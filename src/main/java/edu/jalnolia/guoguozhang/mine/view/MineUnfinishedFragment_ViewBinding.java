/*
 * Binds and releases the fragment's order RecyclerView. The constructor finds the required view by
 * id under the given root and stores it on the target. unbind clears both the target reference and
 * that field.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineUnfinishedFragment_ViewBinding implements Unbinder {
  private MineUnfinishedFragment target;

  @UiThread
  public MineUnfinishedFragment_ViewBinding(MineUnfinishedFragment target, View source) {
    this.target = target;

    target.mineIndentunfinishedrecyclerview = Utils.findRequiredViewAsType(source, R.id.mine_indentunfinishedrecyclerview, "field 'mineIndentunfinishedrecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUnfinishedFragment target = this.target;
    // A second unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineIndentunfinishedrecyclerview = null;
  }
}
