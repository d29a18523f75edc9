/*
 * Shows one category's course list as a pull-to-refresh RecyclerView, loading pages of ten from
 * the server and appending them on load-more. When the item name equals the single literal checked
 * in initView, a header holding an image carousel and up to two live-course cards is added;
 * pulling to refresh fetches it again. The methods rely on call order: doCreate stores the root
 * view and arguments, initView builds the adapter and the optional header from them, and initData
 * wires the listener and calls autoRefresh, which starts the first load. mPage is shared by the
 * listener and the network callbacks. Taps on list rows, carousel images and live cards start
 * other activities with the course's extras.
 */
package edu.jalnolia.guoguozhang.course.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jinneng.edu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import edu.jalnolia.guoguozhang.adapter.courseadapter.CourseNewAdapter;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiStdListTypeItemCallback;
import edu.jalnolia.guoguozhang.base.fragment.BaseFragment2;
import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.base.view.CustomNoDataView;
import edu.jalnolia.guoguozhang.bean.course.CarouselPicData;
import edu.jalnolia.guoguozhang.bean.course.LiveCourseListData;
import edu.jalnolia.guoguozhang.bean.course.NavigationCourseListData;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.utils.DateUtil;
import edu.jalnolia.guoguozhang.utils.MRefreshFooter;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.ArrayList;
import java.util.List;

public class HomeItemFragment extends BaseFragment2 implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener{

    private CourseNewAdapter mCourseAdapter;
    private Unbinder unbinder;

    private String mItemId;
    private String mItemName;
    private Banner mBanner;
    private View mHeader;//rv头布局
    /**
     * Page number last requested. Refresh sets it to 1, load-more increments it before the
     * request, and a failed later page decrements it again.
     */
    private int mPage;
    private SmartRefreshLayout mSmart;
    private MRefreshFooter mFooter;
    private LinearLayout mLlLive;
    private View mLiveMore;
    /**
     * Holds the full live list only after a response with more than two entries. It is passed to
     * the more-live screen on click.
     */
    private ArrayList<LiveCourseListData> mListLive;
    private CustomNoDataView mNoDataView;
    /**
     * Root view, captured only when arguments exist. initView reads every child through it, so the
     * fragment needs its arguments supplied.
     */
    private View mView;

    @Override
    protected int getContentViewId() {
       return  R.layout.layout_homefragment;
    }

    @Override
    protected void doCreate(View view) {
        unbinder = ButterKnife.bind(this,view);
        Bundle arguments = getArguments();
        if (arguments != null){
            mView = view;
            // itemId is sent as the course-list filter. itemName decides whether the header is
            // built and refetched, and it must be non-null for the equals calls.
            mItemId = arguments.getString("itemId");
            mItemName = arguments.getString("itemName");
        }
    }

    @Override
    protected void initView(View view) {
       mSmart = mView.findViewById(R.id.smart);
       mFooter = mView.findViewById(R.id.footer);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        RecyclerView rv = mView.findViewById(R.id.rv_home);
        rv.setLayoutManager(manager);
        mCourseAdapter = new CourseNewAdapter();
        mCourseAdapter.setOnItemClickListener(this);

        mNoDataView = new CustomNoDataView(getContext());
        // Hidden at first so the empty view does not flash before the first response. The
        // callbacks show it only for an empty or failed first page.
        mNoDataView.hide();
        mCourseAdapter.setEmptyView(mNoDataView);
        // Lets the adapter display the empty view while it holds no data.
        mCourseAdapter.isUseEmpty(true);
        rv.setAdapter(mCourseAdapter);
        if(mItemName.equals("精选")){
            initHeader();
        }

    }
    private void initHeader(){
        // Inflated with no parent and then added as an adapter header, so the banner and live
        // cards scroll with the course rows.
        mHeader = LayoutInflater.from(getContext()).inflate(R.layout.item_home_header, null);
        mBanner = mHeader.findViewById(R.id.banner_item_home_header);
        mLlLive = mHeader.findViewById(R.id.ll_item_home_header_live);
        mCourseAdapter.addHeaderView(mHeader);
        // This is the same view that the live-list callback later finds again by id as the more
        // button.
        mLiveMore = mHeader.findViewById(R.id.tv_item_home_live_more);
    }

    @Override
    protected void initData() {
     // Both callbacks reuse getCourseData. Only mPage differs: load-more advances it, and refresh
     // resets it to 1 and also reloads the header on the header tab.
     mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
         @Override
         public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
             mPage++;
             getCourseData();
         }

         @Override
         public void onRefresh(@NonNull RefreshLayout refreshLayout) {
             mPage = 1;
             getCourseData();
             if (mItemName.equals("精选")){
                 getHeaderData();
             }
         }
     });
     // Triggers onRefresh, so the first page and the header load as soon as the data is set up.
     mSmart.autoRefresh();
    }

    /**
     * 获取课程列表
     */
    private void getCourseData(){
        // pageSize is sent as "10". The comparisons with 10 below treat a shorter page as the last
        // one, so the two numbers must stay equal.
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.NAVIGATION_COURSELIST,
                new String[][]{{"itemId",mItemId},{"pageNo",mPage+""},{"pageSize","10"}},
                new ApiObjectCallback<NavigationCourseListData>(NavigationCourseListData.class) {
                    @Override
                    public void result(@NonNull NavigationCourseListData data) {
                        // The branch is chosen by the page number the server echoes back, not by
                        // mPage. A first page replaces the list, and any other page is appended.
                        if (data.getPageNo() == 1){
                            List<NavigationCourseListData.ListBean> list;

                            list = data.getList();
                            // On an empty first page, the old items are cleared and the no-data
                            // view is shown.
                            if (list.size() == 0){
                                mNoDataView.show();
                                mCourseAdapter.replaceData(list);
                            }else{
                                mNoDataView.hide();
                                mCourseAdapter.replaceData(list);
                                // Example: 7 items means no more data, and the footer stops
                                // offering load-more. Exactly 10 items keeps it open, so if that
                                // was the last page, the next load-more returns an empty list and
                                // then closes it.
                                if (list.size()<10){
                                    mFooter.setNoMoreData(true);
                                }else{
                                    mFooter.setNoMoreData(false);
                                }
                            }

                            // The refresh spinner is stopped on both the empty and non-empty
                            // paths.
                            mSmart.finishRefresh();
                        }else {

                            // Uses the same full-page rule as the first page, applied to the
                            // appended page.
                            if (data.getList().size()<10){
                                mFooter.setNoMoreData(true);
                            }else{
                                mFooter.setNoMoreData(false);
                            }
                            mCourseAdapter.addData(data.getList());
                            mSmart.finishLoadMore();

                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // On failure, mPage (not the response) picks which spinner to stop. A
                        // failed first page also shows the no-data view; a failed later page is
                        // asked for again by the next load-more.
                        if (mPage == 1){
                            mSmart.finishRefresh();
                            mNoDataView.show();
                        }else {
                            mPage--;
                            mSmart.finishLoadMore();
                        }

                    }
                });
    }

    /**
     * 获取顶部数据轮播图和直播数据
     */
    private void getHeaderData(){
        // The carousel and live requests are sent independently. A carousel failure is ignored,
        // which leaves any earlier banner in place.
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.CAROUSELPIC, new String[][]{{"schoolId",URLPath.SCHOOLID}}, new ApiStdListTypeItemCallback<CarouselPicData>(null,CarouselPicData.class) {
            @Override
            public void result(@NonNull List<CarouselPicData> dataBeans) {
                initBanner(dataBeans);
            }

            @Override
            public void error(Throwable e) {

            }
        });
        SimpleRetrofitUtils.getInstance().blockingPost(URLPath.LIVECOURSELIST, new String[][]{{"schoolId",URLPath.SCHOOLID}}, new ApiStdListTypeItemCallback<LiveCourseListData>(null,LiveCourseListData.class) {
            @Override
            public void result(@NonNull List<LiveCourseListData> list) {
                // 0 entries hides the live section. 1 entry fills the top card and hides the
                // second card and the more button. 2 or more entries fill both cards, and the more
                // button appears only when there are more than 2.
                if (list.size()==0){
                    mLlLive.setVisibility(View.GONE);
                }else if (list.size() == 1){
                    mLlLive.setVisibility(View.VISIBLE);
                    setLiveViewData(mHeader,0,list.get(0));
                    mHeader.findViewById(R.id.ll_item_home_header_live_second).setVisibility(View.GONE);
                    mLiveMore.setVisibility(View.GONE);
                }else{
                    mLlLive.setVisibility(View.VISIBLE);
                    mHeader.findViewById(R.id.ll_item_home_header_live_second).setVisibility(View.VISIBLE);
                    setLiveViewData(mHeader,0,list.get(0));
                    setLiveViewData(mHeader,1,list.get(1));
                    if (list.size() > 2){
                        // Keeps the whole list, including the first two shown, for the more-live
                        // screen. mPage is not involved here.
                        mListLive = (ArrayList<LiveCourseListData>) list;
                        View morebtn = mHeader.findViewById(R.id.tv_item_home_live_more);
                        morebtn.setVisibility(View.VISIBLE);
                        morebtn.setOnClickListener(HomeItemFragment.this);
                    }else{
                       mLiveMore.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void error(Throwable e) {
                // A failed live request hides the section rather than showing stale cards.
                mLlLive.setVisibility(View.GONE);
            }
        });
    }
    /**
     * 设置直播item数据和点击事件
     */
    private void setLiveViewData(View view, int i, LiveCourseListData data){
       ImageView iv_status;
       TextView tv_status;
       ImageView iv_point;
       TextView tv_type;
       TextView tv_title;
       TextView tv_teacher;
       TextView tv_person;
       TextView tv_price;
       RelativeLayout rl;
        // Index 0 binds the top card's views; any other index binds the second card's views.
        if (i==0){
            iv_status = view.findViewById(R.id.iv_item_home_live_top);
            tv_status = view.findViewById(R.id.tv_item_home_live_top_status);
            iv_point = view.findViewById(R.id.iv_item_home_live_top_point);
            tv_type = view.findViewById(R.id.tv_item_home_live_top_tag);
            tv_title = view.findViewById(R.id.tv_item_home_live_top_name);
            tv_teacher = view.findViewById(R.id.tv_item_home_live_top_teacher);
            tv_person = view.findViewById(R.id.tv_item_home_live_top_students);
            tv_price = view.findViewById(R.id.tv_item_home_live_top_price);
            rl = view.findViewById(R.id.rl_item_home_live_top);
        }else{
            iv_status = view.findViewById(R.id.iv_item_home_live_second);
            tv_status = view.findViewById(R.id.tv_item_home_live_second_status);
            iv_point = view.findViewById(R.id.iv_item_home_live_second_point);
            tv_type = view.findViewById(R.id.tv_item_home_live_second_tag);
            tv_title = view.findViewById(R.id.tv_item_home_live_second_name);
            tv_teacher = view.findViewById(R.id.tv_item_home_live_second_teacher);
            tv_person = view.findViewById(R.id.tv_item_home_live_second_students);
            tv_price = view.findViewById(R.id.tv_item_home_live_second_price);
            rl = view.findViewById(R.id.rl_item_home_live_second);
        }
        tv_title.setText(data.getName());
        if (data.getTeacherList() != null && data.getTeacherList().size()>0){
            String tname = data.getTeacherList().get(0).getTname();
            // A teacher name is cut to its first five characters, so a seven-character name shows
            // only five. With no teachers, the text is left as it was.
            tv_teacher.setText("讲师 "+(tname.length()>5?tname.substring(0,5):tname));
        }
        tv_person.setText(data.getBuyNum()+"已报名");
        if (data.getRealPrice() == 0){
            tv_price.setText(R.string.free_of_charge);
        }else{
            // The price is shown divided by 100.0. For example, 1990 becomes "¥19.9", and 0 was
            // already handled above as the free label.
            tv_price.setText("¥"+data.getRealPrice() / 100.0);
        }
        tv_type.setText(data.getItemName());
        // Live means the current epoch millisecond lies strictly between the start and end times.
        // Anything else, whether not yet started or already ended, falls to the waiting branch.
        if (data.getStime() < System.currentTimeMillis() && data.getEtime() > System.currentTimeMillis()){
            iv_status.setImageResource(R.drawable.anim_live_icon);
            iv_point.setImageResource(R.drawable.circle_yellow);
            tv_status.setTextColor(getResources().getColor(R.color.FF601A));
            tv_status.setText("直播中");
            // The animation resource is cast to AnimationDrawable and started. Without start() the
            // icon would sit on its first frame.
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_status.getDrawable();
            animationDrawable.start();
        }else{
            iv_status.setImageResource(R.drawable.icon_home_live_wait);
            // The waiting state shows the start time formatted by DateUtil.getHourMin.
            tv_status.setText(DateUtil.getHourMin(data.getStime()));
            tv_status.setTextColor(getResources().getColor(R.color.black_text));
            iv_point.setImageResource(R.drawable.circle_gray);
        }
        // Each binding replaces the card's earlier click listener, so a refresh always opens the
        // course now shown.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PolyvPlayerActivity.class);
                intent.putExtra("courseId",data.getCourseId());
                intent.putExtra("cover",data.getCover());
                intent.putExtra("realPrice",data.getRealPrice());
                startActivity(intent);
            }
        });
    }

    /**
     * 设置轮播图数据展示
     */
    private void initBanner(final List<CarouselPicData> dataBeans){
        // URLs are collected in response order, so the banner position passed to the click handler
        // indexes the same entry in dataBeans.
        List<String> imgs = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            imgs.add(dataBeans.get(i).getPicUrl());
        }
        mBanner.setImages(imgs);
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                String url = (String) o;
                GlideManager.loadUrlImage(getActivity(), url,imageView,800);
            }
        });
        mBanner.isAutoPlay(true);
        // Auto-play advances the banner every 4000 milliseconds.
        mBanner.setDelayTime(4000);
        mBanner.setIndicatorGravity(6);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // isJump 0 does nothing. 1 opens the web screen with jumpUrl. 2 opens the player
                // with courseId converted to a string. Any other value is ignored.
                int isJump = dataBeans.get(position).getIsJump();
                switch (isJump){
                    case 0:
                        break;
                    case 1:
                        Intent intent = new Intent(getActivity(),JumpH5Activity.class);
                        intent.putExtra("jumpUrl",dataBeans.get(position).getJumpUrl());
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(getActivity(), PolyvPlayerActivity.class);
                        intent1.putExtra("courseId",""+dataBeans.get(position).getCourseId());
                        startActivity(intent1);
                        break;
                }
            }
        }).start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding made in doCreate.
        unbinder.unbind();
    }

    /**
     * 列表item点击跳转
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap is ignored when position is outside the adapter's data. The instanceof check skips
        // rows that are not course beans.
        if (adapter.getData().size() != 0 && adapter.getData().size()>position){
          if (adapter.getData().get(position) instanceof NavigationCourseListData.ListBean){
            NavigationCourseListData.ListBean data = (NavigationCourseListData.ListBean) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), PolyvPlayerActivity.class);
            intent.putExtra("courseId",data.getCourseId());
            intent.putExtra("cover",data.getCover());
            intent.putExtra("realPrice",data.getRealPrice());
            startActivity(intent);
        }
        }
    }

    /**
     * 直播查看更多按钮跳转
     */
    @Override
    public void onClick(View v) {
      // Only the live more button registers this fragment as its click listener, and the id check
      // keeps other views from starting the activity.
      if (v.getId() == R.id.tv_item_home_live_more){
          Intent intent = new Intent(getActivity(),LiveCourseActivity.class);
          // Sends the saved live list as a parcelable ArrayList extra under "list".
          intent.putParcelableArrayListExtra("list",mListLive);
          startActivity(intent);
      }
    }


}
