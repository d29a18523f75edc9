/*
 * Connects the views in MinePalmPointsActivity's layout to the activity's fields and later clears
 * them. The one-argument constructor takes the window's decor view as the root and passes it to
 * the two-argument constructor. That constructor looks up each id under the root with
 * Utils.findRequiredViewAsType and writes the typed view straight into the activity's
 * package-visible field. unbind() drops its own reference first and then nulls every field, so a
 * binding can be cleared exactly once. The view types named here must match the layout, because
 * Butter Knife fails fast with the field name in its message when an id is missing or has the
 * wrong type.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MinePalmPointsActivity_ViewBinding implements Unbinder {

  /**
   * The activity whose fields are filled; it is set to null by unbind(), which is how a second
   * unbind() is detected.
   */
  private MinePalmPointsActivity target;

  /**
   * Takes the decor view as the search root, so the activity's content view must already be set or
   * every required lookup fails.
   */
  @UiThread
  public MinePalmPointsActivity_ViewBinding(MinePalmPointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that contains all the ids below can serve as the source, not only the decor view.
   */
  @UiThread
  public MinePalmPointsActivity_ViewBinding(MinePalmPointsActivity target, View source) {
    this.target = target;

    // The quoted description string names the field, not the id, so a failed lookup points at the
    // Java field to check.
    target.mineGrade = Utils.findRequiredViewAsType(source, R.id.mine_grade, "field 'mineGrade'",
        TextView.class);
    target.palmpointsDetail = Utils
        .findRequiredViewAsType(source, R.id.palmpoints_detail, "field 'palmpointsDetail'",
            TextView.class);
    target.mineIntegral = Utils
        .findRequiredViewAsType(source, R.id.mine_integral, "field 'mineIntegral'",
            CardView.class);
    target.mineTask = Utils
        .findRequiredViewAsType(source, R.id.mine_task, "field 'mineTask'", CardView.class);
    target.studentsignIn = Utils
        .findRequiredViewAsType(source, R.id.studentsignIn, "field 'studentsignIn'",
            ImageView.class);
    // The field names here differ from their ids (mCourseShare is bound from courseShare,
    // mAppShare from appShare), so a search by id will not find the field.
    target.mCourseShare = Utils
        .findRequiredViewAsType(source, R.id.courseShare, "field 'mCourseShare'", TextView.class);
    target.mAppShare = Utils
        .findRequiredViewAsType(source, R.id.appShare, "field 'mAppShare'", TextView.class);
    // The seven myplam ids are bound to myplam1 through myplam7 in matching order, each as an
    // ImageView.
    target.myplam1 = Utils.findRequiredViewAsType(source, R.id.myplam_1, "field 'myplam1'",
        ImageView.class);
    target.myplam2 = Utils.findRequiredViewAsType(source, R.id.myplam_2, "field 'myplam2'",
        ImageView.class);
    target.myplam3 = Utils.findRequiredViewAsType(source, R.id.myplam_3, "field 'myplam3'",
        ImageView.class);
    target.myplam4 = Utils.findRequiredViewAsType(source, R.id.myplam_4, "field 'myplam4'",
        ImageView.class);
    target.myplam5 = Utils.findRequiredViewAsType(source, R.id.myplam_5, "field 'myplam5'",
        ImageView.class);
    target.myplam6 = Utils.findRequiredViewAsType(source, R.id.myplam_6, "field 'myplam6'",
        ImageView.class);
    target.myplam7 = Utils.findRequiredViewAsType(source, R.id.myplam_7, "field 'myplam7'",
        ImageView.class);
    target.getSharethelesson = Utils
        .findRequiredViewAsType(source, R.id.get_sharethelesson, "field 'getSharethelesson'",
            ImageView.class);
    target.getShareapp = Utils
        .findRequiredViewAsType(source, R.id.get_shareapp, "field 'getShareapp'", ImageView.class);
    target.joinCourse = Utils
        .findRequiredViewAsType(source, R.id.join_course, "field 'joinCourse'", ImageView.class);
    target.infocompleteintegral = Utils
        .findRequiredViewAsType(source, R.id.infocompleteintegral, "field 'infocompleteintegral'",
            ImageView.class);
    target.buycourseintegral = Utils
        .findRequiredViewAsType(source, R.id.buycourseintegral, "field 'buycourseintegral'",
            ImageView.class);
    target.continuousDay = Utils
        .findRequiredViewAsType(source, R.id.continuous_day, "field 'continuousDay'",
            TextView.class);
    // grade is the one LinearLayout in this binding; the layout element with this id must be a
    // LinearLayout.
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'",
        LinearLayout.class);
    // The myplamnum TextViews are bound interleaved with the TextViews one, two, three, four,
    // five, sex and sever.
    target.myplamnum1 = Utils.findRequiredViewAsType(source, R.id.myplamnum_1, "field 'myplamnum1'",
        TextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", TextView.class);
    target.myplamnum2 = Utils.findRequiredViewAsType(source, R.id.myplamnum_2, "field 'myplamnum2'",
        TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", TextView.class);
    target.myplamnum3 = Utils.findRequiredViewAsType(source, R.id.myplamnum_3, "field 'myplamnum3'",
        TextView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", TextView.class);
    target.myplamnum4 = Utils.findRequiredViewAsType(source, R.id.myplamnum_4, "field 'myplamnum4'",
        TextView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", TextView.class);
    target.myplamnum5 = Utils.findRequiredViewAsType(source, R.id.myplamnum_5, "field 'myplamnum5'",
        TextView.class);
    // fiveImage and severImage are ImageViews placed among TextViews, so changing their layout
    // type requires changing the class passed here.
    target.fiveImage = Utils
        .findRequiredViewAsType(source, R.id.five_image, "field 'fiveImage'", ImageView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.five, "field 'five'", TextView.class);
    target.myplamnum6 = Utils.findRequiredViewAsType(source, R.id.myplamnum_6, "field 'myplamnum6'",
        TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.myplamnum7 = Utils.findRequiredViewAsType(source, R.id.myplamnum_7, "field 'myplamnum7'",
        TextView.class);
    target.severImage = Utils
        .findRequiredViewAsType(source, R.id.sever_image, "field 'severImage'", ImageView.class);
    target.sever = Utils.findRequiredViewAsType(source, R.id.sever, "field 'sever'", TextView.class);
  }

  /**
   * Must run on the UI thread and be called only once per binding; after it returns, the
   * activity's view fields are all null.
   */
  @Override
  @CallSuper
  public void unbind() {
    MinePalmPointsActivity target = this.target;
    // A null target means unbind() already ran, so a repeated call throws instead of silently
    // doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so the binding no longer holds the activity even
    // if a later step fails.
    this.target = null;

    // Nulling each field releases the activity's references to its views; any code that reads
    // these fields after unbind() gets null.
    target.mineGrade = null;
    target.palmpointsDetail = null;
    target.mineIntegral = null;
    target.mineTask = null;
    target.studentsignIn = null;
    target.mCourseShare = null;
    target.mAppShare = null;
    target.myplam1 = null;
    target.myplam2 = null;
    target.myplam3 = null;
    target.myplam4 = null;
    target.myplam5 = null;
    target.myplam6 = null;
    target.myplam7 = null;
    target.getSharethelesson = null;
    target.getShareapp = null;
    target.joinCourse = null;
    target.infocompleteintegral = null;
    target.buycourseintegral = null;
    target.continuousDay = null;
    target.grade = null;
    target.myplamnum1 = null;
    target.one = null;
    target.myplamnum2 = null;
    target.two = null;
    target.myplamnum3 = null;
    target.three = null;
    target.myplamnum4 = null;
    target.four = null;
    target.myplamnum5 = null;
    target.fiveImage = null;
    target.five = null;
    target.myplamnum6 = null;
    target.sex = null;
    target.myplamnum7 = null;
    target.severImage = null;
    target.sever = null;
  }
}
