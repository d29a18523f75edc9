/*
 * Binds MineCollectActivity's five @BindView fields to views found by id under a root view and
 * clears them again on unbind. The one-argument constructor takes the window's decor view as that
 * root. Each lookup is required, so a missing view or one of another type fails the binding.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineCollectActivity_ViewBinding implements Unbinder {
  private MineCollectActivity target;

  @UiThread public MineCollectActivity_ViewBinding(MineCollectActivity target) {
    // The decor view as root lets ids anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public MineCollectActivity_ViewBinding(MineCollectActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'",
        RecyclerView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'",
        TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'",
        Button.class);
    target.llMycollectionBottomDialog =
        Utils.findRequiredViewAsType(source, R.id.ll_mycollection_bottom_dialog, "field 'llMycollectionBottomDialog'",
            LinearLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
  }

  @Override @CallSuper public void unbind() {
    MineCollectActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.selectAll = null;
    target.btnDelete = null;
    target.llMycollectionBottomDialog = null;
    target.empty = null;
  }
}
