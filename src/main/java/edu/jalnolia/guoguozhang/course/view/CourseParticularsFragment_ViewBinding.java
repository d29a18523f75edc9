/*
 * Binds the eight view fields of CourseParticularsFragment to views found by id under a given
 * root, and nulls them again in unbind. Each lookup is required and typed, so a missing id or a
 * different widget type fails at bind time, with the quoted field name in the message. The binding
 * keeps its target only until unbind, and a second call throws IllegalStateException.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class CourseParticularsFragment_ViewBinding implements Unbinder {
  private CourseParticularsFragment target;

  @UiThread
  public CourseParticularsFragment_ViewBinding(CourseParticularsFragment target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.courseendtime = Utils.findRequiredViewAsType(source, R.id.courseendtime, "field 'courseendtime'", TextView.class);
    target.buynum = Utils.findRequiredViewAsType(source, R.id.buynum, "field 'buynum'", TextView.class);
    target.realPrice = Utils.findRequiredViewAsType(source, R.id.realPrice, "field 'realPrice'", TextView.class);
    target.validtime = Utils.findRequiredViewAsType(source, R.id.validtime, "field 'validtime'", TextView.class);
    target.detailDesc = Utils.findRequiredViewAsType(source, R.id.detailDesc, "field 'detailDesc'", WebView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", TextView.class);
    target.buy = Utils.findRequiredViewAsType(source, R.id.buy, "field 'buy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseParticularsFragment target = this.target;
    // target also acts as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.courseendtime = null;
    target.buynum = null;
    target.realPrice = null;
    target.validtime = null;
    target.detailDesc = null;
    target.originalPrice = null;
    target.buy = null;
  }
}
