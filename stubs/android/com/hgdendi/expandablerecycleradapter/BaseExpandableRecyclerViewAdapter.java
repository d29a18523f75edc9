package com.hgdendi.expandablerecycleradapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for ExpandableRecyclerViewAdapter's BaseExpandableRecyclerViewAdapter: group rows
 * that fold and unfold their children when tapped (all folded at first), an optional header row
 * and an empty row (no groups) from ViewProducers. Child rows get no click listener from here, so
 * the subclass's own listeners stay in force.
 */
public abstract class BaseExpandableRecyclerViewAdapter<GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildBean>,
        ChildBean, GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder,
        ChildViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_HEADER = 2;
    private static final int TYPE_GROUP = 3;
    private static final int TYPE_CHILD = 4;

    private final Set<GroupBean> mExpanded = new HashSet<>();
    private ViewProducer mEmptyProducer;
    private ViewProducer mHeaderProducer;
    private boolean mHeaderWhenEmpty;

    public abstract int getGroupCount();

    public abstract GroupBean getGroupItem(int groupIndex);

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, GroupBean groupBean, boolean isExpand);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, GroupBean groupBean, ChildBean childBean);

    public void setEmptyViewProducer(ViewProducer emptyViewProducer) {
        mEmptyProducer = emptyViewProducer;
        notifyDataSetChanged();
    }

    public void setHeaderViewProducer(ViewProducer headerViewProducer, boolean showWhenEmpty) {
        mHeaderProducer = headerViewProducer;
        mHeaderWhenEmpty = showWhenEmpty;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderProducer != null && (getGroupCount() > 0 || mHeaderWhenEmpty) ? 1 : 0;
    }

    private int rowsOf(GroupBean group) {
        return 1 + (mExpanded.contains(group) ? group.getChildCount() : 0);
    }

    @Override
    public int getItemCount() {
        int groups = getGroupCount();
        if (groups == 0) {
            return headerCount() + (mEmptyProducer != null ? 1 : 0);
        }
        int count = headerCount();
        for (int i = 0; i < groups; i++) {
            count += rowsOf(getGroupItem(i));
        }
        return count;
    }

    /** {group index, child index or -1 for the group row} of a data row. */
    private int[] locate(int position) {
        int rest = position - headerCount();
        for (int g = 0; g < getGroupCount(); g++) {
            int rows = rowsOf(getGroupItem(g));
            if (rest < rows) {
                return new int[]{g, rest - 1};
            }
            rest -= rows;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (getGroupCount() == 0) {
            return TYPE_EMPTY;
        }
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return mHeaderProducer.onCreateViewHolder(parent);
            case TYPE_EMPTY:
                return mEmptyProducer.onCreateViewHolder(parent);
            case TYPE_GROUP:
                return onCreateGroupViewHolder(parent, 0);
            default:
                return onCreateChildViewHolder(parent, 0);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            mHeaderProducer.onBindViewHolder(holder);
        } else if (type == TYPE_EMPTY) {
            mEmptyProducer.onBindViewHolder(holder);
        } else {
            int[] at = locate(position);
            final GroupBean group = getGroupItem(at[0]);
            if (type == TYPE_CHILD) {
                onBindChildViewHolder((ChildViewHolder) holder, group, group.getChildAt(at[1]));
                return;
            }
            final GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = groupHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || !group.isExpandable()) {
                        return;
                    }
                    boolean expanding = !mExpanded.contains(group);
                    if (expanding) {
                        mExpanded.add(group);
                        notifyItemRangeInserted(pos + 1, group.getChildCount());
                    } else {
                        mExpanded.remove(group);
                        notifyItemRangeRemoved(pos + 1, group.getChildCount());
                    }
                    groupHolder.onExpandStatusChanged(BaseExpandableRecyclerViewAdapter.this, expanding);
                }
            });
            boolean expanded = mExpanded.contains(group);
            onBindGroupViewHolder(groupHolder, group, expanded);
        }
    }

    public interface BaseGroupBean<ChildBean> {
        int getChildCount();

        ChildBean getChildAt(int childIndex);

        boolean isExpandable();
    }

    public static abstract class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        /** Called when the group folds or unfolds. */
        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }
}
