/*
 * Lists courier companies by name, one text row per My item in the given list, with no click
 * handling.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.bean.mybean.My;

import java.util.ArrayList;

/**
 * 快递公司列表
 */
public class MineExpressageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear once the adapter is notified.
     */
    private ArrayList<My> mMyArrayList;
    private Context mContext;

    public MineExpressageAdapter(ArrayList<My> myArrayList, Context context) {
        this.mMyArrayList = myArrayList;
        this.mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_minexpressage, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Only getName is shown, in the single TextView the holder found when the row was
        // inflated.
        holder.mMine_couriercompany.setText(mMyArrayList.get(i).getName());
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must not be null, as its size is read directly.
        return mMyArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mMine_couriercompany;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mMine_couriercompany = itemView.findViewById(R.id.mine_couriercompany);
        }
    }
}
