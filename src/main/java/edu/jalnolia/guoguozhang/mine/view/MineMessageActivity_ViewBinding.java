/*
 * Generated ButterKnife binder that finds the two views of MineMessageActivity by id, stores them
 * in its fields, and clears them again in unbind. The one-argument constructor searches the
 * window's decor view.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineMessageActivity_ViewBinding implements Unbinder {
  private MineMessageActivity target;

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageActivity_ViewBinding(MineMessageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type.
    target.mineMessagerecyclerview = Utils.findRequiredViewAsType(source, R.id.mine_messagerecyclerview, "field 'mineMessagerecyclerview'", RecyclerView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineMessagerecyclerview = null;
    target.place = null;
  }
}
