/*
 * ButterKnife binder for MessageforDetailsActivity: it looks up the title, content and times
 * TextViews under a root view and assigns them to the activity's fields, and unbind sets them back
 * to null.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MessageforDetailsActivity_ViewBinding implements Unbinder {
    private MessageforDetailsActivity target;

    @UiThread
    public MessageforDetailsActivity_ViewBinding(MessageforDetailsActivity target) {
        // Uses the window's decor view as the root, so any view in the activity layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageforDetailsActivity_ViewBinding(MessageforDetailsActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist as a TextView; the quoted text names the field in
        // the error if it does not.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageforDetailsActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views once unbound.
        target.title = null;
        target.content = null;
        target.times = null;
    }
}
