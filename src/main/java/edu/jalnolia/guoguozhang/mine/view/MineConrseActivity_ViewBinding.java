/*
 * Binds MineConrseActivity's list and image fields by id under a root view and nulls them on
 * unbind; a second unbind throws. The one-argument constructor takes the window's decor view as
 * root, and each lookup fails if its view is missing or of another type.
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

public class MineConrseActivity_ViewBinding implements Unbinder {
  private MineConrseActivity target;

  @UiThread public MineConrseActivity_ViewBinding(MineConrseActivity target) {
    // The decor view as root lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public MineConrseActivity_ViewBinding(MineConrseActivity target, View source) {
    this.target = target;

    target.mineCourseactivity =
        Utils.findRequiredViewAsType(source, R.id.mine_courseactivity, "field 'mineCourseactivity'",
            RecyclerView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", ImageView.class);
  }

  @Override @CallSuper public void unbind() {
    MineConrseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineCourseactivity = null;
    target.place = null;
  }
}
