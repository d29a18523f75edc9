/*
 * Connects the title, time and webView fields of HotParticularsActivity to their layout views, and
 * clears them again. The one-argument constructor searches the window's decor view. unbind nulls
 * the fields and may be called only once.
 */
package edu.jalnolia.guoguozhang.study.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class HotParticularsActivity_ViewBinding implements Unbinder {
  private HotParticularsActivity target;

  @UiThread
  public HotParticularsActivity_ViewBinding(HotParticularsActivity target) {
    // The views are looked up in the whole window, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotParticularsActivity_ViewBinding(HotParticularsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotParticularsActivity target = this.target;
    // A second unbind throws an exception and does not silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.webView = null;
  }
}
