/*
 * ButterKnife binding for CourseCatalogueFragment. The constructor assigns its four annotated
 * views from a root view, and unbind nulls them again. unbind works only once per binding.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class CourseCatalogueFragment_ViewBinding implements Unbinder {
  private CourseCatalogueFragment target;

  @UiThread
  public CourseCatalogueFragment_ViewBinding(CourseCatalogueFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or of another type; the quoted field
    // name goes into that error message.
    target.todayTextview = Utils.findRequiredViewAsType(source, R.id.today_textview, "field 'todayTextview'", TextView.class);
    target.todayHistory = Utils.findRequiredViewAsType(source, R.id.today_history, "field 'todayHistory'", TextView.class);
    target.followupTextview = Utils.findRequiredViewAsType(source, R.id.followup_textview, "field 'followupTextview'", TextView.class);
    target.followupRecycleview = Utils.findRequiredViewAsType(source, R.id.followup_recycleview, "field 'followupRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCatalogueFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayTextview = null;
    target.todayHistory = null;
    target.followupTextview = null;
    target.followupRecycleview = null;
  }
}
