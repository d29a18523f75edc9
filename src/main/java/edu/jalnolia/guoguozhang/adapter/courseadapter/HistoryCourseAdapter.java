/*
 * Expandable list of past lessons built on BaseExpandableRecyclerViewAdapter: each chapter in the
 * supplied list is a group and its lectures are children. Groups show a chapter name and an arrow
 * for their expand state. Children show a lecture name and its video time, and tapping one sends
 * the lecture id, video id, purchase flag and web video id to the LookHostoryCourse callback. The
 * purchase flag comes from setData and is read when the tap happens, so a later setData call
 * applies without rebinding.
 */
package edu.jalnolia.guoguozhang.adapter.courseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.bean.course.CourseLiveData;

import java.util.List;

public class HistoryCourseAdapter extends BaseExpandableRecyclerViewAdapter<CourseLiveData.HistoryLessonBean,
        CourseLiveData.HistoryLessonBean.ListBean, HistoryCourseAdapter.GroupVH, HistoryCourseAdapter.ChildVH> {

    private List<CourseLiveData.HistoryLessonBean> mList;
    /**
     * Purchase flag from setData; it stays 0 until setData is called and is passed through
     * unchanged on each child tap.
     */
    private int isBuy;


    public HistoryCourseAdapter(List<CourseLiveData.HistoryLessonBean> list) {

        mList = list;
    }


    @Override
    public int getGroupCount() {

        return mList.size();
    }

    @Override
    public CourseLiveData.HistoryLessonBean getGroupItem(int i) {

        return mList.get(i);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup viewGroup, int i) {

        return new GroupVH(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.listitem_group, viewGroup, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup viewGroup, int i) {

        return new ChildVH(LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.listitem_child, viewGroup, false));
    }

    @Override
    public void onBindChildViewHolder(ChildVH childVH, CourseLiveData.HistoryLessonBean historyLessonBean, final CourseLiveData.HistoryLessonBean.ListBean listBean) {
        //对子组件进行绑定

        childVH.mLecName.setText(listBean.getLecName());
        // Concatenating with "" turns the raw video time into text with no formatting.
        childVH.mTimer.setText("" + listBean.getVideoTime());

        // The study progress view is always hidden in this list.
        childVH.mStudy_schedule.setVisibility(View.GONE);

        //回放
        final int lecId = listBean.getLecId();
        // The video id is passed on as its string form; the lecture id stays numeric.
        final String videoId = listBean.getVideoId() + "";

        childVH.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLookHostoryCourse != null) {
                    mLookHostoryCourse.hostoryCourse(lecId, videoId, isBuy, listBean.getWebVideoId());
                }
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(GroupVH groupVH, CourseLiveData.HistoryLessonBean historyLessonBean, boolean isExpand) {
        //对组件进行绑定

        groupVH.group_item_name.setText(historyLessonBean.getChapterName());
        // Only chapters that have lectures show the arrow, and syncing it on every bind keeps a
        // reused holder from showing the previous chapter's state.
        if (historyLessonBean.getList() != null && historyLessonBean.getList().size() > 0) {
            groupVH.foldIv.setVisibility(View.VISIBLE);
            groupVH.onExpandStatusChanged(this, isExpand);
        } else {
            groupVH.foldIv.setVisibility(View.GONE);
        }
    }


    public void setData(int isBuy) {
        this.isBuy = isBuy;
    }


    /**
     * Public and optional; while it is null, child taps are ignored.
     */
    public LookHostoryCourse mLookHostoryCourse;

    public void setLookHostoryCourse(LookHostoryCourse lookHostoryCourse) {
        mLookHostoryCourse = lookHostoryCourse;
    }

    public interface LookHostoryCourse {
        void hostoryCourse(int lecId, String videoId, int isBuy, String webId);
    }

    static class GroupVH extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder {


        ImageView foldIv;
        TextView group_item_name;

        GroupVH(View itemView) {
            super(itemView);
            foldIv = itemView.findViewById(R.id.group_item_indicator);
            group_item_name = itemView.findViewById(R.id.group_item_name);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {

            // Up arrow while expanded, down arrow while collapsed.
            foldIv.setImageResource(isExpanding ? R.mipmap.course_arrow_up :
                    R.mipmap.course_arrow_down);
        }
    }

    static class ChildVH extends RecyclerView.ViewHolder {

        private TextView mLecName;
        TextView mStudy_schedule;
        private TextView mTimer;
        private View mLlItem;

        ChildVH(View itemView) {
            super(itemView);

            mLlItem = itemView.findViewById(R.id.ll_item_history);
            mLecName = itemView.findViewById(R.id.lecName);
            mStudy_schedule = itemView.findViewById(R.id.study_schedule);
            mTimer = itemView.findViewById(R.id.timer);
        }
    }
}
