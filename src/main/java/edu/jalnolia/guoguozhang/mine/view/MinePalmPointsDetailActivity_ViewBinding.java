/*
 * Binds the one RecyclerView of MinePalmPointsDetailActivity and clears it again. Construct it
 * after the content view is set, and call unbind() only once.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MinePalmPointsDetailActivity_ViewBinding implements Unbinder {

  private MinePalmPointsDetailActivity target;

  @UiThread
  public MinePalmPointsDetailActivity_ViewBinding(MinePalmPointsDetailActivity target) {
    // Takes the decor view as the search root, so the layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePalmPointsDetailActivity_ViewBinding(MinePalmPointsDetailActivity target, View source) {
    this.target = target;

    // Fails with the field name in its message if mine_detailrecyclerview is missing or is not a
    // RecyclerView.
    target.mineDetailrecyclerview = Utils
        .findRequiredViewAsType(source, R.id.mine_detailrecyclerview,
            "field 'mineDetailrecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePalmPointsDetailActivity target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mineDetailrecyclerview = null;
  }
}
