/*
 * Binds TakeSiteActivity's address field. The one-argument constructor uses the activity window's
 * decor view as the root. The two-argument one finds the required EditText under that root. unbind
 * clears the target and the field.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class TakeSiteActivity_ViewBinding implements Unbinder {
  private TakeSiteActivity target;

  @UiThread
  public TakeSiteActivity_ViewBinding(TakeSiteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakeSiteActivity_ViewBinding(TakeSiteActivity target, View source) {
    this.target = target;

    target.siteLocation = Utils.findRequiredViewAsType(source, R.id.site_location, "field 'siteLocation'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeSiteActivity target = this.target;
    // A repeat unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siteLocation = null;
  }
}
