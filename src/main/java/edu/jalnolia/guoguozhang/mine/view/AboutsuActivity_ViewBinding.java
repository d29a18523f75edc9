/*
 * ButterKnife binder for AboutsuActivity: construction finds the label TextView under the given
 * root and stores it in the activity's field, and unbind clears that field.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class AboutsuActivity_ViewBinding implements Unbinder {
    private AboutsuActivity target;

    @UiThread
    public AboutsuActivity_ViewBinding(AboutsuActivity target) {
        // Without an explicit root, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutsuActivity_ViewBinding(AboutsuActivity target, View source) {
        this.target = target;

        target.guoguozhang = Utils.findRequiredViewAsType(source, R.id.guoguozhang, "field 'guoguozhang'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutsuActivity target = this.target;
        // Unbinding twice throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guoguozhang = null;
    }
}
