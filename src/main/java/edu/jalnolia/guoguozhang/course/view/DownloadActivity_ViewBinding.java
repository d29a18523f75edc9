/*
 * Connects four fields of DownloadActivity to views in its layout: the download RecyclerView and
 * the lesson-name, download-all and edit TextViews. The constructor looks each one up under a root
 * view, and unbind() sets the fields back to null.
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

public class DownloadActivity_ViewBinding implements Unbinder {
  private DownloadActivity target;

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target) {
    // The window's decor view is used as the search root, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
    this.target = target;

    // The lookup is required: if the id is missing or has another type, it fails with an error
    // that names the quoted field.
    target.downloadRecyclerview = Utils.findRequiredViewAsType(source, R.id.download_recyclerview, "field 'downloadRecyclerview'", RecyclerView.class);
      target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_download_lesson_name, "field 'tvLessonName'", TextView.class);
      target.tvDownloadAll = Utils.findRequiredViewAsType(source, R.id.tv_download_all, "field 'tvDownloadAll'", TextView.class);
      target.tvDownloadEdit = Utils.findRequiredViewAsType(source, R.id.tv_download_edit, "field 'tvDownloadEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadActivity target = this.target;
    // The first unbind clears target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadRecyclerview = null;
      target.tvLessonName = null;
      target.tvDownloadAll = null;
      target.tvDownloadEdit = null;
  }
}
