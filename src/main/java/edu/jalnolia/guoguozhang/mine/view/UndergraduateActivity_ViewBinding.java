/*
 * Looks up the ImageView with id clear for the activity's clear field, and drops that reference
 * again on unbind. One binding serves one activity.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class UndergraduateActivity_ViewBinding implements Unbinder {
    private UndergraduateActivity target;

    @UiThread
    public UndergraduateActivity_ViewBinding(UndergraduateActivity target) {
        // The decor view is the search root, so any view in the window can match.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UndergraduateActivity_ViewBinding(UndergraduateActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or is not an ImageView.
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UndergraduateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated unbind throws above instead of clearing twice.
        this.target = null;

        target.clear = null;
    }
}
