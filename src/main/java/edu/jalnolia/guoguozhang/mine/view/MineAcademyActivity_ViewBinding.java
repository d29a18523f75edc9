/*
 * ButterKnife binder for MineAcademyActivity: it finds the TabLayout and ViewPager under a root
 * view, stores them in the activity's fields, and clears them on unbind.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jinneng.edu.R;

public class MineAcademyActivity_ViewBinding implements Unbinder {
    private MineAcademyActivity target;

    @UiThread
    public MineAcademyActivity_ViewBinding(MineAcademyActivity target) {
        // Defaults the root to the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineAcademyActivity_ViewBinding(MineAcademyActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view is not of the stated class, and the
        // quoted text names the field in the message.
        target.academyTanlayout = Utils.findRequiredViewAsType(source, R.id.academy_tanlayout, "field 'academyTanlayout'", TabLayout.class);
        target.academyViewpager = Utils.findRequiredViewAsType(source, R.id.academy_viewpager, "field 'academyViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineAcademyActivity target = this.target;
        // Only the first unbind succeeds; it nulls target, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.academyTanlayout = null;
        target.academyViewpager = null;
    }
}
