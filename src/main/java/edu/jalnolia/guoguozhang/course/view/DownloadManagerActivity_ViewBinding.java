/*
 * Connects DownloadManagerActivity's two bound fields, the lesson RecyclerView and the lesson-name
 * TextView, to views found under a root view. The one-argument constructor searches the activity's
 * decor view. unbind() nulls both fields and the target, so calling it a second time throws
 * IllegalStateException.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target, View source) {
    this.target = target;

    // If the id is missing, the required lookup fails with an error naming the quoted field.
    target.downloadRecyclerview = Utils.findRequiredViewAsType(source, R.id.download_recyclerview, "field 'downloadRecyclerview'", RecyclerView.class);
      target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_download_lesson_name, "field 'tvLessonName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadRecyclerview = null;
      target.tvLessonName = null;
  }
}
