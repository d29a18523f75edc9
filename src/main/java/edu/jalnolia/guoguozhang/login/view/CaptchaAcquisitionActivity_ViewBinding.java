/*
 * ButterKnife binding for CaptchaAcquisitionActivity: it looks up the user_agreement view as a
 * LinearLayout and stores it in userAgreement, and unbind clears that field again.
 */
package edu.jalnolia.guoguozhang.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class CaptchaAcquisitionActivity_ViewBinding implements Unbinder {
  private CaptchaAcquisitionActivity target;

  @UiThread
  public CaptchaAcquisitionActivity_ViewBinding(CaptchaAcquisitionActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptchaAcquisitionActivity_ViewBinding(CaptchaAcquisitionActivity target, View source) {
    this.target = target;

    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptchaAcquisitionActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAgreement = null;
  }
}
