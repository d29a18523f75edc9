/*
 * Binds MineSetAvtivity's six settings views: the clear-cache row, the notification and Wi-Fi
 * icons, the cache-size text, and the agreement and about rows. It also clears them again. The
 * one-argument constructor searches the window's decor view, and the other constructor searches
 * any given root. unbind() nulls the stored target and then each field, and it throws if called
 * twice.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineSetAvtivity_ViewBinding implements Unbinder {

  private MineSetAvtivity target;

  /**
   * The activity's content view must already be set, because lookups start from the decor view.
   */
  @UiThread
  public MineSetAvtivity_ViewBinding(MineSetAvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with the quoted field name if the id is missing or the view's type differs
   * from the class given.
   */
  @UiThread
  public MineSetAvtivity_ViewBinding(MineSetAvtivity target, View source) {
    this.target = target;

    target.mineSetclearcache = Utils
        .findRequiredViewAsType(source, R.id.mine_setclearcache, "field 'mineSetclearcache'",
            RelativeLayout.class);
    target.messageNotification = Utils
        .findRequiredViewAsType(source, R.id.message_notification, "field 'messageNotification'",
            ImageView.class);
    target.wifiDownload = Utils
        .findRequiredViewAsType(source, R.id.wifi_download, "field 'wifiDownload'",
            ImageView.class);
    target.mineSetcache = Utils
        .findRequiredViewAsType(source, R.id.mine_setcache, "field 'mineSetcache'", TextView.class);
    target.userAgreement = Utils
        .findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'",
            RelativeLayout.class);
    target.aboutsu = Utils
        .findRequiredViewAsType(source, R.id.aboutsu, "field 'aboutsu'", RelativeLayout.class);
  }

  /**
   * After this returns, the activity's click handlers that use these fields would see null, so it
   * belongs after the screen is no longer in use.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineSetAvtivity target = this.target;
    // A null target means the bindings were already cleared, so the repeated call is rejected.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mineSetclearcache = null;
    target.messageNotification = null;
    target.wifiDownload = null;
    target.mineSetcache = null;
    target.userAgreement = null;
    target.aboutsu = null;
  }
}
