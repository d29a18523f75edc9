/*
 * Fills a RecyclerView with news items and picks, for each row, a layout with a picture or one
 * without, depending on whether the item's picture string is empty. Each bound row shows the
 * title, a read count and a relative age: minutes up to an hour, hours up to a day, and after that
 * a date formatted by DateUtil. A row click hands the item's id to an optional listener. The list
 * given to the constructor is read directly for every count, type and bind.
 */
package edu.jalnolia.guoguozhang.adapter.studyadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.study.NewsListData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.ArrayList;

public class HomeNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference from the constructor; changes to it appear only after the owner notifies
     * the adapter.
     */
    private ArrayList<NewsListData.ListBean> mListBeans;
    private Context mContext;

    public HomeNewsListAdapter(ArrayList<NewsListData.ListBean> listBeans, Context context) {
        this.mListBeans = listBeans;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 comes from getItemViewType for items with a picture and gets the image layout;
        // type 1 gets the text-only layout.
        if (viewType == 0) {
            View inflate =
                    LayoutInflater.from(mContext).inflate(R.layout.item_newslisthaveimage, parent, false);
            holder = new ViewHolderHave(inflate);
        } else {
            View inflate =
                    LayoutInflater.from(mContext).inflate(R.layout.item_newslistnoimage, parent, false);
            holder = new ViewHolderNo(inflate);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The holder's class, fixed by the view type when it was created, decides which fields are
        // filled.
        if (holder instanceof ViewHolderHave) {
            ((ViewHolderHave) holder).mTitle_have.setText(mListBeans.get(position).getTitle());
            // Loads the picture URL into the image view through GlideManager, with the extra
            // argument 400 passed as given.
            GlideManager.loadUrlImage(mContext, mListBeans.get(position).getPic(),
                    ((ViewHolderHave) holder).mPic, 400);

            ((ViewHolderHave) holder).mReadCount_have.setText(
                    mListBeans.get(position).getReadCount() + "人已阅读");

            long times = mListBeans.get(position).getTimes();
            // Elapsed time since the item's timestamp, in whole minutes and whole hours. For
            // example, 90 minutes gives minutes = 90 and hours = 1, which is shown as "1小时前".
            long elapsed = System.currentTimeMillis() - times;
            long minutes = elapsed / (60 * 1000);
            long hours = elapsed / (60 * 60 * 1000);

            // Exactly 60 minutes still shows as "60分钟前", while 61 minutes moves to the hour branch
            // as 1. Hours up to and including 24 show as hours, so 24 h 59 min gives 24 and 25 h
            // falls through to the date. A timestamp later than now gives zero or a negative
            // minute count and stays in the first branch.
            if (minutes <= 60) {
                ((ViewHolderHave) holder).mTimes_have.setText(minutes + "分钟前");
            } else if (hours <= 24) {
                ((ViewHolderHave) holder).mTimes_have.setText(hours + "小时前");
            } else {
                ((ViewHolderHave) holder).mTimes_have.setText(DateUtil.getSMillonOne(times));
            }

            ((ViewHolderHave) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Uses the position captured at bind time, and does nothing when no listener
                    // is set.
                    if (listener != null) {
                        listener.onClickCourseId(mListBeans.get(position).getId());
                    }
                }
            });
        } else if (holder instanceof ViewHolderNo) {
            ((ViewHolderNo) holder).mTitle.setText(mListBeans.get(position).getTitle());
            ((ViewHolderNo) holder).mReadCount.setText(
                    mListBeans.get(position).getReadCount() + "人已阅读");

            // Same age calculation and thresholds as the picture row.
            long times = mListBeans.get(position).getTimes();
            long elapsed = System.currentTimeMillis() - times;
            long minutes = elapsed / (60 * 1000);
            long hours = elapsed / (60 * 60 * 1000);

            if (minutes <= 60) {
                ((ViewHolderNo) holder).mTimes.setText(minutes + "分钟前");
            } else if (hours <= 24) {
                ((ViewHolderNo) holder).mTimes.setText(hours + "小时前");
            } else {
                ((ViewHolderNo) holder).mTimes.setText(DateUtil.getSMillonOne(times));
            }

            ((ViewHolderNo) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onClickCourseId(mListBeans.get(position).getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mListBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty picture string selects the text-only type 1; any other string selects type 0.
        if (mListBeans.get(position).getPic().isEmpty()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Holds the four views of the picture layout, found once per holder.
     */
    class ViewHolderHave extends RecyclerView.ViewHolder {

        private final ImageView mPic;
        private final TextView mTitle_have;
        private final TextView mReadCount_have;
        private final TextView mTimes_have;

        public ViewHolderHave(@NonNull View itemView) {
            super(itemView);
            mTitle_have = itemView.findViewById(R.id.title_have);
            mPic = itemView.findViewById(R.id.pic);
            mReadCount_have = itemView.findViewById(R.id.readCount_have);
            mTimes_have = itemView.findViewById(R.id.times_have);
        }
    }

    /**
     * Holds the three views of the text-only layout.
     */
    class ViewHolderNo extends RecyclerView.ViewHolder {

        private final TextView mTitle;
        private final TextView mReadCount;
        private final TextView mTimes;

        public ViewHolderNo(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.title);
            mReadCount = itemView.findViewById(R.id.readCount);
            mTimes = itemView.findViewById(R.id.times);
        }
    }

    private OnItemClickListener listener;

    /**
     * Callback that receives the id of a clicked news item.
     */
    public interface OnItemClickListener {

        void onClickCourseId(int id);
    }

    /**
     * Replaces any earlier listener; passing null makes clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
