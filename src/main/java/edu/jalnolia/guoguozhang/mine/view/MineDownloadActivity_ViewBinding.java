/*
 * Binds MineDownloadActivity's six views (empty-state layout, list, select-all label, delete
 * button, bottom bar and capacity text) by looking up their ids in a root view and assigning them
 * to the activity's package-visible fields. The single-argument constructor uses the activity
 * window's decor view as that root. unbind clears the stored activity reference before nulling
 * every bound field, so a second call throws instead of touching the fields again. Each lookup is
 * a required one with a label naming the field.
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

public class MineDownloadActivity_ViewBinding implements Unbinder {
  private MineDownloadActivity target;

  @UiThread
  public MineDownloadActivity_ViewBinding(MineDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineDownloadActivity_ViewBinding(MineDownloadActivity target, View source) {
    this.target = target;

    // The empty view is bound here, but the activity shows its empty state through
    // getCustomNoDataView.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", RelativeLayout.class);
    target.minerecyclerview = Utils.findRequiredViewAsType(source, R.id.minedownload_recyclerview, "field 'minerecyclerview'", RecyclerView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.download_select_all, "field 'selectAll'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.download_delete, "field 'btnDelete'", Button.class);
    target.llMycollectionBottomDialog = Utils.findRequiredViewAsType(source, R.id.download_mycollection_bottom_dialog, "field 'llMycollectionBottomDialog'", LinearLayout.class);
    target.capacity = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'capacity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineDownloadActivity target = this.target;
    // Having target null means unbind already ran; the check stops a second clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty = null;
    target.minerecyclerview = null;
    target.selectAll = null;
    target.btnDelete = null;
    target.llMycollectionBottomDialog = null;
    target.capacity = null;
  }
}
