/*
 * Binds the four view fields of DiscountCouponActivity by id and nulls them again in unbind. The
 * one-argument constructor searches from the window's decor view, so it can reach any view in the
 * activity; the two-argument form takes the root explicitly. Lookups are required and typed, and
 * fail with the field name when an id is missing or has another widget type.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class DiscountCouponActivity_ViewBinding implements Unbinder {
  private DiscountCouponActivity target;

  @UiThread
  public DiscountCouponActivity_ViewBinding(DiscountCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountCouponActivity_ViewBinding(DiscountCouponActivity target, View source) {
    this.target = target;

    target.conversionFrame = Utils.findRequiredViewAsType(source, R.id.conversion_frame, "field 'conversionFrame'", EditText.class);
    target.conversion = Utils.findRequiredViewAsType(source, R.id.conversion, "field 'conversion'", TextView.class);
    target.conversionList = Utils.findRequiredViewAsType(source, R.id.conversion_list, "field 'conversionList'", RecyclerView.class);
    target.suretouse = Utils.findRequiredViewAsType(source, R.id.suretouse, "field 'suretouse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountCouponActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conversionFrame = null;
    target.conversion = null;
    target.conversionList = null;
    target.suretouse = null;
  }
}
