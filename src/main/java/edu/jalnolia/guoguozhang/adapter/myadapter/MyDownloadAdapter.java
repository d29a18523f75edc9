/*
 * Shows CollectData items in a RecyclerView, each row giving the item's name, its item name and a
 * selection image that appears only in edit mode. Callers load or extend the list with
 * notifyAdapter and switch modes with setEditMode, and both redraw every row. The list reference
 * is shared: getMyLiveList returns it, and each row click passes it to the registered listener
 * with the clicked position.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.bean.mybean.CollectData;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Mode value that hides the selection image; any other value passed to setEditMode shows it.
     */
    private static final int MYLIVE_MODE_CHECK = 0;

    private List<CollectData> mMyLiveList;
    private Context context;
    int mEditMode = MYLIVE_MODE_CHECK;
    /**
     * With isAdd false the given list itself becomes the backing list, so the caller's later edits
     * show here. With isAdd true its items are appended, so 10 rows plus 5 gives 15. All rows are
     * rebound either way.
     */
    public void notifyAdapter(List<CollectData> myLiveList, boolean isAdd) {
        if (!isAdd) {
            mMyLiveList = myLiveList;
        } else {
            mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first access when none is set, so callers can fill it and then
     * refresh.
     */
    public List<CollectData> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //填充视图
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_minecollectone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        vh.name.setText(mMyLiveList.get(position).getName());
        vh.label.setText(mMyLiveList.get(position).getItemName());
        //编辑模式设置
        if (mEditMode == MYLIVE_MODE_CHECK) {
            //隐藏 CheckBox
            vh.checkBox.setVisibility(View.GONE);
        } else {
            //编辑模式下显示 CheckBox
            vh.checkBox.setVisibility(View.VISIBLE);
            //选中切换图片
            if (mMyLiveList.get(position).isSelect()) {
                // In edit mode the image follows the item's isSelect flag: orange when selected,
                // gray otherwise.
                vh.checkBox.setImageResource(R.mipmap.my_download_checknumber_orange);
            } else {
                vh.checkBox.setImageResource(R.mipmap.my_load_checknumber_gray);
            }
        }
        //item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time through getAdapterPosition, so it stays right
                // if rows moved after binding.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), mMyLiveList);
            }
        });
    }
    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    /*
     * item 点击事件
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, List<CollectData> myLiveList);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Every mode change rebinds all rows, so the selection images show or hide at once.
     */
    public void setEditMode(int editMode) {
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }
    /**
     * Looks up the row's views once per holder; onBindViewHolder writes only checkBox, name and
     * label.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkBox;
        private TextView name;
        private TextView label;
        private TextView etime;
        private TextView buynum;
        private ImageView turlone;
        private ImageView turltwo;
        private ImageView turlthree;
        private TextView tnameone;
        private TextView tnametwo;
        private TextView tnamethree;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            name = itemView.findViewById(R.id.name);
            label = itemView.findViewById(R.id.label);
            etime =itemView.findViewById(R.id.etime);
            turlone =itemView.findViewById(R.id.turlone);
            tnameone = itemView.findViewById(R.id.tnameone);
            turltwo =itemView.findViewById(R.id.turltwo);
            tnametwo = itemView.findViewById(R.id.tnametwo);
            turlthree =itemView.findViewById(R.id.turlthree);
            tnamethree = itemView.findViewById(R.id.tnamethree);
            buynum =itemView.findViewById(R.id.buynum);
        }
    }
}
