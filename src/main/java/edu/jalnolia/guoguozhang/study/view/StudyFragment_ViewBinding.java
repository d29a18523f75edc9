/*
 * Binds the eight view fields of StudyFragment: three RecyclerViews, the placeholder, discount and
 * hostcourse layouts, and the more and goandsee text views. The fields are found inside a given
 * view and cleared on unbind. There is only the two-argument constructor, because StudyFragment
 * passes its own inflated view as the search root.
 */
package edu.jalnolia.guoguozhang.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  @UiThread
  public StudyFragment_ViewBinding(StudyFragment target, View source) {
    // Keeping the target lets unbind later null the same fields it set here.
    this.target = target;

    // Each lookup throws if the id is missing from the fragment's layout or has a different view
    // type, so the layout must contain all eight views.
    target.studyRecentrecyclerview = Utils.findRequiredViewAsType(source, R.id.study_recentrecyclerview, "field 'studyRecentrecyclerview'", RecyclerView.class);
    target.studyHottopicrecyclerview = Utils.findRequiredViewAsType(source, R.id.study_hottopicrecyclerview, "field 'studyHottopicrecyclerview'", RecyclerView.class);
    target.studyTimelimitrecyclerview = Utils.findRequiredViewAsType(source, R.id.study_timelimitrecyclerview, "field 'studyTimelimitrecyclerview'", RecyclerView.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", LinearLayout.class);
    target.goandsee = Utils.findRequiredViewAsType(source, R.id.goandsee, "field 'goandsee'", TextView.class);
    target.hostcourse = Utils.findRequiredViewAsType(source, R.id.hostcourse, "field 'hostcourse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyFragment target = this.target;
    // Unbinding twice throws an exception and does not silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.studyRecentrecyclerview = null;
    target.studyHottopicrecyclerview = null;
    target.studyTimelimitrecyclerview = null;
    target.placeholder = null;
    target.more = null;
    target.discount = null;
    target.goandsee = null;
    target.hostcourse = null;
  }
}
