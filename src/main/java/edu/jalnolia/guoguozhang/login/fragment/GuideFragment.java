/*
 * Shows one of three guide pages, chosen by the "page" integer in the fragment's arguments, and
 * forwards taps on the page's iv_guide_pass view to a listener the host registers. The page number
 * is read in onAttach so that it is known before onCreateView inflates the matching layout.
 */
package edu.jalnolia.guoguozhang.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jinneng.edu.R;

public class GuideFragment extends Fragment implements View.OnClickListener {
    /**
     * Page index taken from the arguments; it stays 0 when no arguments were set, so the first
     * layout is shown.
     */
    private int mPage;
    private OnPassClickListener onPassClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null){
            mPage = getArguments().getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = null;
        // Only 0, 1 and 2 inflate a layout; any other value returns null, leaving the fragment
        // without a view.
        switch (mPage){
            case 0:
                v = inflater.inflate(R.layout.fragment_guide_0,null);
                v.findViewById(R.id.iv_guide_pass).setOnClickListener(this);
                break;
            case 1:
                v = inflater.inflate(R.layout.fragment_guide_1,null);
                v.findViewById(R.id.iv_guide_pass).setOnClickListener(this);
                break;
            case 2:
                v = inflater.inflate(R.layout.fragment_guide_2,null);
                v.findViewById(R.id.iv_guide_pass).setOnClickListener(this);
                break;
        }
        return v;
    }

    public void setOnPassClickListener(OnPassClickListener onPassClickListener){
        this.onPassClickListener = onPassClickListener;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so setOnPassClickListener may be called before or
        // after the view exists.
        if (v.getId() == R.id.iv_guide_pass && onPassClickListener != null){
            onPassClickListener.onClick();
        }
    }

    public interface OnPassClickListener{
        void onClick();
    }
}
