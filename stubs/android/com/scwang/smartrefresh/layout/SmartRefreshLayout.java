package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stands in for SmartRefreshLayout 1.x: pull to refresh is the support library's
 * SwipeRefreshLayout; load-more fires when a RecyclerView content is scrolled to its end. The
 * first XML child is the content; any further children (a footer) stay below it. The listener
 * type is written in full because SwipeRefreshLayout's own OnRefreshListener hides the import.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final int mOwnChildren;
    private View mContent;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private boolean mLoading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOwnChildren = getChildCount();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount() - mOwnChildren;
        if (count <= 0) {
            return;
        }
        mContent = getChildAt(mOwnChildren);
        if (count > 1) {
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < count; i++) {
                View child = getChildAt(mOwnChildren);
                removeViewAt(mOwnChildren);
                column.addView(child, i == 0
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    @Override
    public boolean canChildScrollUp() {
        return mContent != null ? mContent.canScrollVertically(-1) : super.canChildScrollUp();
    }

    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Shows the spinner and calls onRefresh now; false while a refresh is running. */
    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /** Calls onLoadMore now, unless a refresh or load-more is running or none is listened for. */
    public boolean autoLoadMore() {
        if (mLoading || isRefreshing() || !(mRefreshListener instanceof OnRefreshLoadMoreListener)) {
            return false;
        }
        mLoading = true;
        ((OnRefreshLoadMoreListener) mRefreshListener).onLoadMore(this);
        return true;
    }

    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }
}
