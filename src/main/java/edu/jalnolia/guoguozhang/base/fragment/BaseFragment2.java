/*
 * Fragment base that wraps a subclass layout inside a shared frame holding a no-data view.
 * onCreateView inflates the frame and adds the subclass content to fl_child. It then calls
 * doCreate, initView and initData in that order, all during view creation.
 */
package edu.jalnolia.guoguozhang.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.view.CustomNoDataView;

public abstract class BaseFragment2 extends Fragment {

    private View rootView;

    private CustomNoDataView customNoDataView;

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView=inflater.inflate(R.layout.fragment_base,container,false);

        FrameLayout flChild=rootView.findViewById(R.id.fl_child);

        // Inflated with no parent, so layout_ attributes on the content's root are dropped and the
        // frame's defaults apply.
        View contentView=inflater.inflate(getContentViewId(),null);

        flChild.addView(contentView);

        doCreate(rootView);

        initView(rootView);

        initData();

        return rootView;
    }

    protected abstract int getContentViewId();

    protected abstract void doCreate(View rootView);

    protected abstract void initView(View rootView);

    protected abstract void initData();

    public CustomNoDataView getCustomNoDataView(){
        // Looked up lazily and cached. rootView must exist, so call this only after onCreateView.
        if(customNoDataView==null){
            customNoDataView=rootView.findViewById(R.id.no_data);
        }

        return customNoDataView;
    }
}
