/*
 * Binds MineExpressageActivity's back arrow and recycler view by id and clears them on unbind. A
 * second unbind throws because the target has already been nulled.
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

public class MineExpressageActivity_ViewBinding implements Unbinder {
  private MineExpressageActivity target;

  @UiThread
  public MineExpressageActivity_ViewBinding(MineExpressageActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineExpressageActivity_ViewBinding(MineExpressageActivity target, View source) {
    this.target = target;

    target.mypalmLeftaccessory = Utils.findRequiredViewAsType(source, R.id.mypalm_leftaccessory, "field 'mypalmLeftaccessory'", ImageView.class);
    target.mineExpressagerecyclerview = Utils.findRequiredViewAsType(source, R.id.mine_expressagerecyclerview, "field 'mineExpressagerecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineExpressageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing the fields is what turns a repeated unbind into an
    // IllegalStateException.
    this.target = null;

    target.mypalmLeftaccessory = null;
    target.mineExpressagerecyclerview = null;
  }
}
