/*
 * Lists collected courses as cards with a name, a label, a collect count, a start–end date range
 * and up to three teacher avatars with names. The adapter has two modes, held in mEditMode. In the
 * default check mode, a tap reports the course id, cover and real price through
 * OnItemClickCollect. In any other mode, a checkbox image reflects each entry's isSelect flag, and
 * a tap hands the adapter position and the whole list to OnItemClickListener. setEditMode switches
 * the mode, notifyAdapter replaces or appends the data, and each of them rebinds every row.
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

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.mybean.CollectData;
import edu.jalnolia.guoguozhang.utils.DateUtil;
import edu.jalnolia.guoguozhang.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容: 我的收藏
 */

public class MineRadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Backing list; notifyAdapter replaces it or appends to it, and getMyLiveList returns this
     * same object.
     */
    private List<CollectData> mMyLiveList;
    /**
     * MYLIVE_MODE_CHECK (0) is the non-edit mode; onBindViewHolder treats every other value as
     * edit mode.
     */
    int mEditMode = MYLIVE_MODE_CHECK;
    private static final int MYLIVE_MODE_CHECK = 0;

    public MineRadioAdapter(List<CollectData> myLiveList, Context context) {
        this.context = context;
        this.mMyLiveList = myLiveList;
    }

    /**
     * With isAddMore false, the given list becomes the backing list. With true, its entries are
     * appended to the current list, which must then be non-null and modifiable because addAll is
     * called on it. For example, appending a page of 10 to 20 entries gives 30 rows. Either way,
     * every row is rebound.
     */
    public void notifyAdapter(List<CollectData> myLiveList, boolean isAddMore) {
        if (!isAddMore) {
            this.mMyLiveList = myLiveList;
        } else {
            this.mMyLiveList.addAll(myLiveList);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces a null backing list with an empty ArrayList first, so this never returns null.
     */
    public List<CollectData> getMyLiveList() {
        if (mMyLiveList == null) {
            mMyLiveList = new ArrayList<>();
        }
        return mMyLiveList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_minecollectone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder myLiveHolder = (ViewHolder) viewHolder;

        myLiveHolder.name.setText(mMyLiveList.get(position).getName());
        myLiveHolder.label.setText(mMyLiveList.get(position).getItemName());

        myLiveHolder.buynum.setText(mMyLiveList.get(position).getCollectNum() + "");


        // Both ends go through DateUtil.getDay and are joined as "start - end".
        String stime = DateUtil.getDay(mMyLiveList.get(position).getStime());
        String etime = DateUtil.getDay(mMyLiveList.get(position).getEtime());
        myLiveHolder.etime.setText(stime + " - " + etime);

        // getTeacherList must not return null, since size() is called on it. The count picks how
        // many avatar and name slots are filled. One teacher hides slots two and three, two
        // teachers show slot two and hide slot three, and three teachers show all three. Slot one
        // is never hidden here.
        if (mMyLiveList.get(position).getTeacherList().size() == 1) {
            // Avatars are loaded from each teacher's turl with GlideManager.loadCircleImage.
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(0).getTurl(), myLiveHolder.turlone);
            myLiveHolder.turltwo.setVisibility(View.GONE);
            myLiveHolder.turlthree.setVisibility(View.GONE);


            myLiveHolder.tnameone.setText(mMyLiveList.get(position).getTeacherList().get(0).getTname());
            myLiveHolder.tnametwo.setVisibility(View.GONE);
            myLiveHolder.tnamethree.setVisibility(View.GONE);
        } else if (mMyLiveList.get(position).getTeacherList().size() == 2) {
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(0).getTurl(), myLiveHolder.turlone);
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(1).getTurl(), myLiveHolder.turltwo);
            myLiveHolder.turltwo.setVisibility(View.VISIBLE);
            myLiveHolder.turlthree.setVisibility(View.GONE);


            myLiveHolder.tnameone.setText(mMyLiveList.get(position).getTeacherList().get(0).getTname());
            myLiveHolder.tnametwo.setText(mMyLiveList.get(position).getTeacherList().get(1).getTname());
            myLiveHolder.tnametwo.setVisibility(View.VISIBLE);
            myLiveHolder.tnamethree.setVisibility(View.GONE);
        } else if (mMyLiveList.get(position).getTeacherList().size() == 3) {
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(0).getTurl(), myLiveHolder.turlone);
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(1).getTurl(), myLiveHolder.turltwo);
            GlideManager.loadCircleImage(context, mMyLiveList.get(position).getTeacherList().get(2).getTurl(), myLiveHolder.turlthree);
            myLiveHolder.turltwo.setVisibility(View.VISIBLE);
            myLiveHolder.turlthree.setVisibility(View.VISIBLE);


            myLiveHolder.tnameone.setText(mMyLiveList.get(position).getTeacherList().get(0).getTname());
            myLiveHolder.tnametwo.setText(mMyLiveList.get(position).getTeacherList().get(1).getTname());
            myLiveHolder.tnamethree.setText(mMyLiveList.get(position).getTeacherList().get(2).getTname());
            myLiveHolder.tnametwo.setVisibility(View.VISIBLE);
            myLiveHolder.tnamethree.setVisibility(View.VISIBLE);
        }


        // Check mode hides the checkbox and sets the card's right padding to 10dp through
        // DensityUtils.dip2px. Edit mode shows the checkbox and sets the right padding to -30dp,
        // which moves the content left.
        if (mEditMode == MYLIVE_MODE_CHECK) {
            //非编辑模式
            myLiveHolder.checkBox.setVisibility(View.GONE);

            myLiveHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In check mode, a tap forwards course data only when an OnItemClickCollect
                    // has been set.
                    if (collect != null) {
                        // The courseId is concatenated with "" to make a String, so 42 becomes
                        // "42".
                        collect.onClickCourseCollect(mMyLiveList.get(position).getCourseId() + "", mMyLiveList.get(position).getCover(), mMyLiveList.get(position).getRealPrice());
                    }
                }
            });
            //设置内容布局的右内边距
            myLiveHolder.rlCard.setPadding(0, 0, DensityUtils.dip2px(context,10), 0);
        } else {
            // The checkbox image is orange for a selected entry and gray otherwise. It only
            // changes when the row is rebound after isSelect changes.
            myLiveHolder.checkBox.setVisibility(View.VISIBLE);
            if (mMyLiveList.get(position).isSelect()) {
                myLiveHolder.checkBox.setImageResource(R.mipmap.my_download_checknumber_orange);
            } else {
                myLiveHolder.checkBox.setImageResource(R.mipmap.my_load_checknumber_gray);
            }
            // getAdapterPosition is read at click time, so the reported index follows the row's
            // current position. mOnItemClickListener is called without a null check, so it has to
            // be set before edit mode receives taps.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClickListener(viewHolder.getAdapterPosition(), mMyLiveList);
                }
            });

            //负的右内边距使内容布局向左移动
            myLiveHolder.rlCard.setPadding(0, 0, -DensityUtils.dip2px(context,30), 0);
        }


    }


    @Override
    public int getItemCount() {
        return mMyLiveList.size();
    }

    /**
     * Looks up every view of one item_minecollectone row once, when it is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {


        private ImageView checkBox;
        private TextView name;
        private TextView label;
        private TextView etime;

        private ImageView turlone;

        private TextView tnameone;

        private ImageView turltwo;

        private TextView tnametwo;

        private ImageView turlthree;

        private TextView tnamethree;

        private TextView buynum;
        private CardView card_view;

        /**
         * 内容布局
         */
        private RelativeLayout rlCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            name = itemView.findViewById(R.id.name);
            label = itemView.findViewById(R.id.label);
            etime = itemView.findViewById(R.id.etime);

            turlone = itemView.findViewById(R.id.turlone);
            tnameone = itemView.findViewById(R.id.tnameone);

            turltwo = itemView.findViewById(R.id.turltwo);
            tnametwo = itemView.findViewById(R.id.tnametwo);

            turlthree = itemView.findViewById(R.id.turlthree);
            tnamethree = itemView.findViewById(R.id.tnamethree);

            buynum = itemView.findViewById(R.id.buynum);
            card_view = itemView.findViewById(R.id.card_view);

            rlCard = itemView.findViewById(R.id.rl_card);
        }
    }


    /**
     * 定义回调接口
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Edit-mode tap callback that receives the whole backing list along with the position, not a
     * single entry.
     */
    public interface OnItemClickListener {
        /**
         * 当RecyclerView某个条目被选中时回调这个方法
         *
         * @param position 点中的条目位置
         * @param data 数据集合
         */
        void onItemClickListener(int position, List<CollectData> data);
    }

    /**
     * 设置接口回调监听事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置编辑模式（编辑/完成）
     */

    public void setEditMode(int editMode) {
        // Any value other than 0 turns on edit mode. notifyDataSetChanged rebinds every row, so
        // checkbox visibility, click handlers and padding all switch together.
        mEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Used only in check mode; taps in that mode do nothing while this is null.
     */
    private OnItemClickCollect collect;


    public void setOnItemClickCollect(OnItemClickCollect collect) {
        this.collect = collect;
    }


    /**
     * Check-mode tap callback. It receives the course id as a String, the cover, and the real
     * price as an int.
     */
    public interface OnItemClickCollect {
        void onClickCourseCollect(String courseId, String cover, int realPrice);
    }
}
