/*
 * Binds MineIndentActivity's tab strip and pager by id, searching either the activity's window or
 * a supplied root view, and nulls both on unbind.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineIndentActivity_ViewBinding implements Unbinder {
  private MineIndentActivity target;

  @UiThread
  public MineIndentActivity_ViewBinding(MineIndentActivity target) {
    // Delegates to the two-argument form, using the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineIndentActivity_ViewBinding(MineIndentActivity target, View source) {
    this.target = target;

    target.mineIndenttablayout = Utils.findRequiredViewAsType(source, R.id.mine_indenttablayout, "field 'mineIndenttablayout'", TabLayout.class);
    target.mineIndentviewpager = Utils.findRequiredViewAsType(source, R.id.mine_indentviewpager, "field 'mineIndentviewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineIndentActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields are cleared here because the constructor assigns exactly these two.
    target.mineIndenttablayout = null;
    target.mineIndentviewpager = null;
  }
}
