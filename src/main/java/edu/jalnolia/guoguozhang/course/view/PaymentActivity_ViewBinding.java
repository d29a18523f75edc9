/*
 * Connects PaymentActivity's @BindView fields to views by id and clears them again. Each lookup
 * fails with the quoted field name if the id is not in the view tree or the view has another type.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Without an explicit root view, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.payPrice, "field 'payPrice'", TextView.class);
    target.couponsPrice = Utils.findRequiredViewAsType(source, R.id.couponsPrice, "field 'couponsPrice'", TextView.class);
    target.buttonPayment = Utils.findRequiredViewAsType(source, R.id.button_payment, "field 'buttonPayment'", TextView.class);
    target.discountCoupon = Utils.findRequiredViewAsType(source, R.id.discount_coupon, "field 'discountCoupon'", RelativeLayout.class);
    target.useNum = Utils.findRequiredViewAsType(source, R.id.use_num, "field 'useNum'", TextView.class);
    target.punishment = Utils.findRequiredViewAsType(source, R.id.punishment, "field 'punishment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second unbind call throws instead of passing silently; target is nulled before the fields
    // are cleared so that the repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views while the binding object
    // itself may live on.
    target.orderNumber = null;
    target.name = null;
    target.payPrice = null;
    target.couponsPrice = null;
    target.buttonPayment = null;
    target.discountCoupon = null;
    target.useNum = null;
    target.punishment = null;
  }
}
