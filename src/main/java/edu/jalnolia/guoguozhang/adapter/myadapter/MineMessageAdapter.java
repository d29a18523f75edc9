/*
 * Binds a list of user messages into RecyclerView rows that show a title, a time formatted through
 * DateUtil, HTML-rendered content and an unread dot. The list passed to the constructor is held
 * directly, so its size drives getItemCount and clicks change its entries in place. A row click
 * does something only once a ShowOnclock has been set through setShowOnclock. It then reports the
 * message's mid and marks the entry read both in the list and on screen.
 */
package edu.jalnolia.guoguozhang.adapter.myadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.bean.mybean.GetUserMsgData;
import edu.jalnolia.guoguozhang.utils.DateUtil;

import java.util.ArrayList;

/**
 * 内容：我的消息
 */

public class MineMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The caller's list object itself, assigned without copying; rows are read from it by
     * position.
     */
    private ArrayList<GetUserMsgData.ListBean> mMyArrayList;
    private Context mContext;

    public MineMessageAdapter(ArrayList<GetUserMsgData.ListBean> myArrayList, Context context) {

        mMyArrayList = myArrayList;
       this. mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_minemessage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;

         holder.mMine_messagetitle.setText(mMyArrayList.get(i).getTitle());
        holder.mTimes.setText(DateUtil.formatDatetime(mMyArrayList.get(i).getTimes()));
        // Html.fromHtml parses the content string as HTML, so markup in it is shown as styled text
        // instead of literal tags.
        holder.mContent.setText(Html.fromHtml (mMyArrayList.get(i).getContent()));

        // isRead 0 shows the unread dot and 1 hides it.
        int isRead = mMyArrayList.get(i).getIsRead();
        if (isRead==0){
            holder.mMine_messagedot.setVisibility(View.VISIBLE);
        }
        if (isRead==1){
            holder.mMine_messagedot.setVisibility(View.GONE);
        }


        // A tap with no listener set does nothing. Otherwise the mid is reported first, then the
        // entry's isRead becomes 1 and the dot is hidden at once, so a later rebind of this
        // position keeps the dot hidden.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mShowOnclock != null) {
                    mShowOnclock.show(mMyArrayList.get(i).getMid());
                    mMyArrayList.get(i).setIsRead(1);
                    holder.mMine_messagedot.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Callback that receives the mid of the tapped message.
     */
    public interface ShowOnclock {
        void show(int mid);
    }

    private ShowOnclock mShowOnclock;

    public void setShowOnclock(ShowOnclock showOnclock) {
        mShowOnclock = showOnclock;
    }


    @Override
    public int getItemCount() {
        return mMyArrayList.size();
    }

    /**
     * Caches the four views of one item_minemessage row, looked up once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mMine_messagetitle;
        private ImageView mMine_messagedot;
        private final TextView mTimes;
        private final TextView mContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mMine_messagetitle = itemView.findViewById(R.id.mine_messagetitle);
            mMine_messagedot = itemView.findViewById(R.id.mine_messagedot);
            mTimes = itemView.findViewById(R.id.times);
            mContent = itemView.findViewById(R.id.content);
        }
    }
}
