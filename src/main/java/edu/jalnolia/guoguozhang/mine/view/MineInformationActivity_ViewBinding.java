/*
 * Binds seventeen view fields of MineInformationActivity to views under a root view and routes
 * clicks on the information_state row to the activity's onViewClicked. That row is the only view
 * given a listener, so its View is the only one kept in a field; unbind clears all the fields and
 * then detaches that listener. Construction stops with an exception at the first id missing from
 * the layout or bound to a view of the wrong class.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineInformationActivity_ViewBinding implements Unbinder {
  private MineInformationActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the state row. It is null after
   * unbind.
   */
  private View informationStateView;

  @UiThread
  public MineInformationActivity_ViewBinding(MineInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInformationActivity_ViewBinding(final MineInformationActivity target, View source) {
    this.target = target;

    View view;
    target.informationHeader = Utils.findRequiredViewAsType(source, R.id.information_header, "field 'informationHeader'", RelativeLayout.class);
    target.informationNickname = Utils.findRequiredViewAsType(source, R.id.information_nickname, "field 'informationNickname'", RelativeLayout.class);
    target.informationSex = Utils.findRequiredViewAsType(source, R.id.information_sex, "field 'informationSex'", RelativeLayout.class);
    // The state row is first found without a cast, because the same View both fills the field and
    // receives the listener. castView then checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.information_state, "field 'informationState' and method 'onViewClicked'");
    target.informationState = Utils.castView(view, R.id.information_state, "field 'informationState'", RelativeLayout.class);
    informationStateView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has moved past the
    // first one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks go straight to the activity's no-argument handler; the clicked View is not passed
        // on.
        target.onViewClicked();
      }
    });
    target.informationTimer = Utils.findRequiredViewAsType(source, R.id.information_timer, "field 'informationTimer'", RelativeLayout.class);
    target.informationSchool = Utils.findRequiredViewAsType(source, R.id.information_school, "field 'informationSchool'", RelativeLayout.class);
    target.informationMajio = Utils.findRequiredViewAsType(source, R.id.information_majio, "field 'informationMajio'", RelativeLayout.class);
    target.informationQuit = Utils.findRequiredViewAsType(source, R.id.information_quit, "field 'informationQuit'", Button.class);
    target.informationSite = Utils.findRequiredViewAsType(source, R.id.information_site, "field 'informationSite'", RelativeLayout.class);
    target.information_headersmall = Utils.findRequiredViewAsType(source, R.id.information_headersmall, "field 'information_headersmall'", ImageView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.major = Utils.findRequiredViewAsType(source, R.id.major, "field 'major'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.currentstate = Utils.findRequiredViewAsType(source, R.id.currentstate, "field 'currentstate'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInformationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw before it reaches informationStateView,
    // which is null by then.
    this.target = null;

    target.informationHeader = null;
    target.informationNickname = null;
    target.informationSex = null;
    target.informationState = null;
    target.informationTimer = null;
    target.informationSchool = null;
    target.informationMajio = null;
    target.informationQuit = null;
    target.informationSite = null;
    target.information_headersmall = null;
    target.mobile = null;
    target.nickname = null;
    target.school = null;
    target.major = null;
    target.sex = null;
    target.currentstate = null;
    target.time = null;

    // Removing the listener means the row no longer holds the anonymous listener, which references
    // the activity.
    informationStateView.setOnClickListener(null);
    informationStateView = null;
  }
}
