/*
 * Binds MineDiscountsActivity's tab layout and view pager by looking up their ids in the
 * activity's window decor view and assigning them to its package-visible fields. unbind clears the
 * activity reference first and then nulls both fields; calling it a second time throws.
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

public class MineDiscountsActivity_ViewBinding implements Unbinder {
  private MineDiscountsActivity target;

  @UiThread
  public MineDiscountsActivity_ViewBinding(MineDiscountsActivity target) {
    // Uses the whole window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDiscountsActivity_ViewBinding(MineDiscountsActivity target, View source) {
    this.target = target;

    target.mineDiscountstablayout = Utils.findRequiredViewAsType(source, R.id.mine_discountstablayout, "field 'mineDiscountstablayout'", TabLayout.class);
    target.mineDiscountsviewpager = Utils.findRequiredViewAsType(source, R.id.mine_discountsviewpager, "field 'mineDiscountsviewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDiscountsActivity target = this.target;
    // target is nulled after the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineDiscountstablayout = null;
    target.mineDiscountsviewpager = null;
  }
}
