/*
 * ButterKnife binding for VerificationActivity: the constructor looks up seven views by id, checks
 * their types and assigns them to the activity's package-visible fields; unbind sets the same
 * fields back to null.
 */
package edu.jalnolia.guoguozhang.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.login.captchainput.FocusPhoneCode;
import edu.jalnolia.guoguozhang.login.captchainput.PhoneCode;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target) {
    // With no root given, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type, and names the field
    // in its message.
    target.fpc1 = Utils.findRequiredViewAsType(source, R.id.fpc_1, "field 'fpc1'", FocusPhoneCode.class);
    // VerificationActivity.initView also assigns mInput_box with findViewById on the same id.
    target.mInput_box = Utils.findRequiredViewAsType(source, R.id.input_box, "field 'mInput_box'", PhoneCode.class);
    target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", RelativeLayout.class);
    target.getNextPhone = Utils.findRequiredViewAsType(source, R.id.getNextPhone, "field 'getNextPhone'", TextView.class);
    // The countDown field binds to the view with id count.
    target.countDown = Utils.findRequiredViewAsType(source, R.id.count, "field 'countDown'", TextView.class);
    target.noverificationcode = Utils.findRequiredViewAsType(source, R.id.noverificationcode, "field 'noverificationcode'", TextView.class);
    target.loginImage = Utils.findRequiredViewAsType(source, R.id.login_image, "field 'loginImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fpc1 = null;
    target.mInput_box = null;
    target.login = null;
    target.getNextPhone = null;
    target.countDown = null;
    target.noverificationcode = null;
    target.loginImage = null;
  }
}
