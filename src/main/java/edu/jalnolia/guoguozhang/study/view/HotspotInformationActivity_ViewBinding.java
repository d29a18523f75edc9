/*
 * Binds the single RecyclerView field of HotspotInformationActivity to
 * R.id.study_hottopicrecyclerview and clears it on unbind. The one-argument constructor looks it
 * up in the window's decor view. unbind throws if the binding has already been cleared.
 */
package edu.jalnolia.guoguozhang.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class HotspotInformationActivity_ViewBinding implements Unbinder {
  private HotspotInformationActivity target;

  @UiThread
  public HotspotInformationActivity_ViewBinding(HotspotInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotspotInformationActivity_ViewBinding(HotspotInformationActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or if the view found there is not a RecyclerView.
    target.studyHottopicrecyclerview = Utils.findRequiredViewAsType(source, R.id.study_hottopicrecyclerview, "field 'studyHottopicrecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotspotInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyHottopicrecyclerview = null;
  }
}
