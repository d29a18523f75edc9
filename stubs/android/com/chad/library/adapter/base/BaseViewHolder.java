package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Stands in for BaseRecyclerViewAdapterHelper 2.x BaseViewHolder: cached view lookup, and child
 * views whose clicks and long clicks go to the adapter's child listeners with the data index.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private BaseQuickAdapter mAdapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    void setAdapter(BaseQuickAdapter adapter) {
        mAdapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    private int getClickPosition() {
        // BRVAH 2.x's own BaseViewHolder floors this at 0 for a row above the headers; this stub
        // has no floor, so such a row gives a negative index.
        return getLayoutPosition() - mAdapter.getHeaderLayoutCount();
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAdapter != null && mAdapter.getOnItemChildClickListener() != null) {
                        mAdapter.getOnItemChildClickListener().onItemChildClick(mAdapter, v, getClickPosition());
                    }
                }
            });
        }
        return this;
    }

    public BaseViewHolder addOnLongClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mAdapter != null && mAdapter.getOnItemChildLongClickListener() != null
                            && mAdapter.getOnItemChildLongClickListener().onItemChildLongClick(mAdapter, v, getClickPosition());
                }
            });
        }
        return this;
    }
}
