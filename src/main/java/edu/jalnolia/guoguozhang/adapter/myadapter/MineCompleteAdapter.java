/*
 * Holds a caller's order list for a RecyclerView and reports the list's size as the row count.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import edu.jalnolia.guoguozhang.bean.mybean.OrderListData;

import java.util.List;

public class MineCompleteAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference, so entries the caller adds to this list count toward getItemCount once
     * the adapter is notified.
     */
    private List<OrderListData.ListBean> mListBeans;
    private Context mContext;
    public MineCompleteAdapter(List<OrderListData.ListBean> listBeans, Context context) {
        mListBeans=listBeans;
        mContext=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }
    /**
     * Holder that only wraps the item view and keeps no child views of its own.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
