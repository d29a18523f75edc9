/*
 * Shows downloaded courses in a RecyclerView, one row per course, with its title, type, up to
 * three teacher avatars and names, and its total, in-progress and finished download counts. The
 * adapter has two modes, held in mEditMode. In normal mode a tap opens the course through
 * OnItemClickListenerOne unless the course has expired. In any other mode a checkbox image appears
 * and taps go to OnItemClickListener along with the whole list. setEditMode and notifyAdapter
 * change the mode or the data and then rebind every row.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.polyv.bean.CourseInfo;
import edu.jalnolia.guoguozhang.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载适配器
 */

public class MineDownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: getMyLiveList returns this same object and notifyAdapter either swaps it
     * or appends to it, so changes made through either path show after the next notify.
     */
    private ArrayList<CourseInfo> mMyLiveList;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Mode 0 is normal tap-to-open mode; any other value passed to setEditMode counts as edit
     * mode, since onBindViewHolder only tests equality with this constant.
     */
    private static final int MYLIVE_MODE_CHECK = 0;
    int mEditMode = MYLIVE_MODE_CHECK;
    private OnItemClickListenerOne mOnItemClickListenerOne;

    //构造方法
    public MineDownloadAdapter(ArrayList<CourseInfo> list, Context context) {
        this.mMyLiveList = list;
        this.context = context;
    }

    //返回已下载课程列表
    public List<CourseInfo> getMyLiveList() {
        // Creates an empty list when the constructor was given null, so callers get a list they
        // can add to, and the adapter shares that list from then on.
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_minedownloadadapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.name.setText(mMyLiveList.get(position).getTitle());
        viewHolder.label.setText(mMyLiveList.get(position).getCourseType());
        //设置头像
        // A course without teachers hides every slot; more than three show the first three.
        int shown = mMyLiveList.get(position).getTeacherList().isEmpty() ? View.GONE : View.VISIBLE;
        // All six slots are reset on every bind because holders are recycled; a row that earlier
        // hid slot two or three would otherwise keep it hidden. With zero teachers none of the
        // size branches below runs.
        viewHolder.turlone.setVisibility(shown);
        viewHolder.tnameone.setVisibility(shown);
        viewHolder.turltwo.setVisibility(shown);
        viewHolder.turlthree.setVisibility(shown);
        viewHolder.tnametwo.setVisibility(shown);
        viewHolder.tnamethree.setVisibility(shown);
        // Example: two teachers fill slots one and two and hide slot three; five teachers fill all
        // three slots and the rest are not shown.
        if (mMyLiveList.get(position).getTeacherList().size() == 1) {
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
            viewHolder.turltwo.setVisibility(View.GONE);
            viewHolder.turlthree.setVisibility(View.GONE);
            viewHolder.tnameone.setText(mMyLiveList.get(position).getTeacherList().get(0).getTname());
            viewHolder.tnametwo.setVisibility(View.GONE);
            viewHolder.tnamethree.setVisibility(View.GONE);
        } else if (mMyLiveList.get(position).getTeacherList().size() == 2) {
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(1).getTurl(), viewHolder.turltwo);
            viewHolder.turlthree.setVisibility(View.GONE);
            viewHolder.tnameone.setText(mMyLiveList.get(position).getTeacherList().get(0).getTname());
            viewHolder.tnametwo.setText(mMyLiveList.get(position).getTeacherList().get(1).getTname());
            viewHolder.tnamethree.setVisibility(View.GONE);
        } else if (mMyLiveList.get(position).getTeacherList().size() >= 3) {
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(0).getTurl(), viewHolder.turlone);
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(1).getTurl(), viewHolder.turltwo);
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(2).getTurl(), viewHolder.turlthree);
            viewHolder.tnameone.setText(mMyLiveList.get(position).getTeacherList().get(0).getTname());
            viewHolder.tnametwo.setText(mMyLiveList.get(position).getTeacherList().get(1).getTname());
            viewHolder.tnamethree.setText(mMyLiveList.get(position).getTeacherList().get(2).getTname());
        }
        //总下载、正在下载、已完成显示
        viewHolder.tvDownloadAll.setText("总下载：" + this.mMyLiveList.get(position).getLocalCount());
        viewHolder.tvDownloading.setText("下载中：" + this.mMyLiveList.get(position).getDownloadingCount());
        viewHolder.tvDownloadDone.setText("已完成：" + this.mMyLiveList.get(position).getDownloadedCount());

        // Each bind sets both the checkbox visibility and a fresh click listener, so a recycled
        // row never keeps the behaviour of the mode it was last bound in.
        if (mEditMode == MYLIVE_MODE_CHECK) {//普通模式
            viewHolder.checkBox.setVisibility(View.GONE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override //跳转到详情页面
                public void onClick(View v) {
                    // A valid time of 0 means no expiry; any other value is compared with the
                    // current epoch milliseconds, and a course whose value is at or before now
                    // shows the expired toast instead of opening. setOnItemClickListenerOne must
                    // be called first, because this branch calls the listener without a null
                    // check.
                    if (mMyLiveList.get(position).getValidTime() != 0 && mMyLiveList.get(position).getValidTime() <= System.currentTimeMillis()) {
                        Toast.makeText(context, "当前课程已过期", Toast.LENGTH_LONG).show();
                    } else {
                        mOnItemClickListenerOne.onItemClickListenerOne(mMyLiveList.get(position).getCid());
                    }
                }
            });
            // Normal mode gives the card a right padding of 10 dp, converted to pixels by
            // DensityUtils.dip2px.
            viewHolder.rlCard.setPadding(0, 0, DensityUtils.dip2px(context, 10), 0);
        } else {//编辑模式
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The image only mirrors isSelect at bind time, so a flag changed by the listener
            // shows only after the row is rebound.
            if (mMyLiveList.get(position).isSelect()) {//单选
                viewHolder.checkBox.setImageResource(R.mipmap.my_download_checknumber_orange);
            } else {
                viewHolder.checkBox.setImageResource(R.mipmap.my_load_checknumber_gray);
            }
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override//点击item后选中当前checkBox
                public void onClick(View view) {
                    // Reads the holder's current adapter position at click time and passes the
                    // full backing list, leaving the selection change to the listener;
                    // setOnItemClickListener must be set before edit mode is used.
                    mOnItemClickListener.onItemClickListener(viewHolder.getAdapterPosition(), mMyLiveList);
                }
            });
            // Edit mode sets a negative right padding of 30 dp in pixels, replacing the 10 dp used
            // in normal mode.
            viewHolder.rlCard.setPadding(0, 0, -DensityUtils.dip2px(context, 30), 0);
        }


    }

    @Override
    public int getItemCount() {
        // Needs a non-null list, which holds once the constructor got a list or getMyLiveList has
        // run.
        return mMyLiveList.size();
    }


    //编辑模式下的条目点击事件
    public interface OnItemClickListener {
        void onItemClickListener(int position, ArrayList<CourseInfo> resultlist);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    //跳转到详情页面
    public interface OnItemClickListenerOne {
        void onItemClickListenerOne(String courseId);
    }

    public void setOnItemClickListenerOne(OnItemClickListenerOne itemClickListenerOne) {
        this.mOnItemClickListenerOne = itemClickListenerOne;
    }

    //编辑模式
    public void setEditMode(int editMode) {
        // Rebinding every row is what swaps checkbox visibility, padding and click handling,
        // because these are only set in onBindViewHolder.
        this.mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once, when the row is inflated, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView checkBox;
        private CardView cardView;
        private TextView name;
        private TextView label;
        private TextView etime;
        private ImageView turlone;
        private TextView tnameone;
        private ImageView turltwo;
        private TextView tnametwo;
        private ImageView turlthree;
        private TextView tnamethree;
        private TextView tvDownloadAll;
        private TextView tvDownloading;
        private TextView tvDownloadDone;
        private RelativeLayout rlCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            cardView = itemView.findViewById(R.id.card_view);
            name = itemView.findViewById(R.id.name);
            label = itemView.findViewById(R.id.label);
            etime = itemView.findViewById(R.id.etime);
            turlone = itemView.findViewById(R.id.turlone);
            tnameone = itemView.findViewById(R.id.tnameone);
            turltwo = itemView.findViewById(R.id.turltwo);
            tnametwo = itemView.findViewById(R.id.tnametwo);
            turlthree = itemView.findViewById(R.id.turlthree);
            tnamethree = itemView.findViewById(R.id.tnamethree);
            tvDownloadAll = itemView.findViewById(R.id.tv_mine_download_all);
            tvDownloading = itemView.findViewById(R.id.tv_mine_download_ing);
            tvDownloadDone = itemView.findViewById(R.id.tv_mine_download_done);
            rlCard = itemView.findViewById(R.id.rl_card);

        }
    }

    /**
     * With isFirstEnter false the results replace the list by reference, so they must be an
     * ArrayList for the cast to succeed; with true they are appended. Example: 3 existing rows and
     * 2 results give 2 rows for false and 5 rows for true.
     */
    public void notifyAdapter(List<CourseInfo> results, boolean isFirstEnter){
        if (!isFirstEnter){
            mMyLiveList=(ArrayList<CourseInfo>) results;
        }else {
            mMyLiveList.addAll(results);
        }
        notifyDataSetChanged();
    }

}
