/*
 * Shows the signed-in user's point total, a seven-day sign-in streak and a set of one-off point
 * tasks, and lets the user claim points for each. When a token is present, initData does three
 * things. It posts a token check whose status fields drive the task icons and then lead into the
 * share-detail request. It fetches the point total. It fetches the sign-in record that drives the
 * streak row and the sign-in button. Each claim posts to its own endpoint and, on success, greys
 * its icon and re-fetches the total through initGetPalm. Every request is skipped when UserCenter
 * holds no token, so the layout's own images and text stay in place.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.CheckTokenDataBean;
import edu.jalnolia.guoguozhang.bean.mybean.GetStudentIntegralData;
import edu.jalnolia.guoguozhang.bean.mybean.GetStudentIntegralRecordData;
import edu.jalnolia.guoguozhang.bean.mybean.ShareDetailData;
import edu.jalnolia.guoguozhang.bean.mybean.StudentSignInData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

/**
 * Implements OnClickListener so that one onClick can serve both the detail link and the sign-in
 * button. The other task icons get their own anonymous listeners instead.
 */
public class MinePalmPointsActivity extends BaseActivity2 implements View.OnClickListener {


    /**
     * Tapping this text opens MinePalmPointsDetailActivity through onClick; its listener is set in
     * doCreate.
     */
    @BindView(R.id.palmpoints_detail)
    TextView palmpointsDetail;
    @BindView(R.id.grade)
    LinearLayout grade;
    /**
     * Shows the raw streak count from the sign-in record, even when initDay draws nothing for that
     * count.
     */
    @BindView(R.id.continuous_day)
    TextView continuousDay;
    /**
     * Shows the point total written by initGetPalm as plain decimal text.
     */
    @BindView(R.id.mine_grade)
    TextView mineGrade;
    /**
     * myplam1 to myplam7 and myplamnum1 to myplamnum7 form seven streak slots. initDay picks each
     * slot's image and hides the labels of completed slots.
     */
    @BindView(R.id.myplam_1)
    ImageView myplam1;
    @BindView(R.id.one)
    TextView one;
    @BindView(R.id.myplamnum_1)
    TextView myplamnum1;
    @BindView(R.id.myplam_2)
    ImageView myplam2;
    @BindView(R.id.two)
    TextView two;
    @BindView(R.id.myplamnum_2)
    TextView myplamnum2;
    @BindView(R.id.myplam_3)
    ImageView myplam3;
    @BindView(R.id.three)
    TextView three;
    @BindView(R.id.myplamnum_3)
    TextView myplamnum3;
    @BindView(R.id.myplam_4)
    ImageView myplam4;
    @BindView(R.id.four)
    TextView four;
    @BindView(R.id.myplamnum_4)
    TextView myplamnum4;
    @BindView(R.id.myplam_5)
    ImageView myplam5;
    @BindView(R.id.five)
    TextView five;
    @BindView(R.id.myplamnum_5)
    TextView myplamnum5;
    @BindView(R.id.myplam_6)
    ImageView myplam6;
    @BindView(R.id.sever)
    TextView sever;
    @BindView(R.id.myplamnum_6)
    TextView myplamnum6;
    @BindView(R.id.myplam_7)
    ImageView myplam7;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.myplamnum_7)
    TextView myplamnum7;
    @BindView(R.id.mine_task)
    CardView mineTask;
    @BindView(R.id.mine_integral)
    CardView mineIntegral;
    /**
     * These three task icons show the state codes from the token check: 0, 1 or 2. Only code 1
     * makes an icon claimable by attaching a click listener.
     */
    @BindView(R.id.join_course)
    ImageView joinCourse;
    @BindView(R.id.infocompleteintegral)
    ImageView infocompleteintegral;
    @BindView(R.id.buycourseintegral)
    ImageView buycourseintegral;
    /**
     * These two share icons are driven by initAppAndCourse from the share counts and the token
     * check's share flags.
     */
    @BindView(R.id.get_shareapp)
    ImageView getShareapp;
    @BindView(R.id.get_sharethelesson)
    ImageView getSharethelesson;
    @BindView(R.id.five_image)
    ImageView fiveImage;
    /**
     * Sign-in button; its image and listener both come from the sign-in record's signStatus.
     */
    @BindView(R.id.studentsignIn)
    ImageView studentsignIn;
    @BindView(R.id.sever_image)
    ImageView severImage;
    /**
     * Progress texts such as 1/2 for app shares and 2/3 for course shares, written by
     * initAppAndCourse.
     */
    @BindView(R.id.appShare)
    TextView mAppShare;
    @BindView(R.id.courseShare)
    TextView mCourseShare;

    private String mToken;
    private int mTotalIntegral;


    @Override
    protected void doCreate(View view) {

        // Binding must happen before any bound field is touched. Calling setOnClickListener before
        // this line would dereference a null view.
        ButterKnife.bind(this);
        // Routes detail taps to this activity's onClick, which then matches on the view id.
        palmpointsDetail.setOnClickListener(this);

    }

    @Override
    protected void initView() {

            // The title is a fixed string, and the right-side image opens the points rule screen
            // through the listener below.
            setTitleText("我的掌分");
        setTitleRightImage(R.mipmap.mypalm_note_icon);

        setTitleRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MinePalmPointsActivity.this, MinePalmPointsRuleActivity.class);
                startActivity(intent);
        }
        });
        }

    @Override
    protected void initData() {
        // The token-check response carries one status code per one-off task, and each code maps to
        // an icon. A code outside 0 to 2 leaves that icon and its listener as they were.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.CHECKTOKEN, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<CheckTokenDataBean>(CheckTokenDataBean.class) {

                @Override
                public void result(@NonNull CheckTokenDataBean bean) {
                    int freeCourseIntegral = bean.getFreeCourseIntegral();
                    // Example: freeCourseIntegral 1 shows the claimable icon, and a tap posts the
                    // claim through initCourseCompleteIntegral. A value of 2 shows the grey icon
                    // with no listener attached.
                    if (freeCourseIntegral == 0) {
                        joinCourse.setImageResource(R.mipmap.mypalm_notpoint_icon);
                    } else if (freeCourseIntegral == 1) {
                        joinCourse.setImageResource(R.mipmap.mypalm_canbe_optional_icon);
                        joinCourse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initCourseCompleteIntegral();
                            }
                        });
                    } else if (freeCourseIntegral == 2) {
                        joinCourse.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                    }
                    int infoCompleteIntegral = bean.getInfoCompleteIntegral();
                    if (infoCompleteIntegral == 0) {
                        infocompleteintegral.setImageResource(R.mipmap.mypalm_notpoint_icon);
                    } else if (infoCompleteIntegral == 1) {
                        infocompleteintegral.setImageResource(R.mipmap.mypalm_canbe_optional_icon);
                        infocompleteintegral.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initUserInfoCompleteIntegral();
                            }
                        });
                    } else if (infoCompleteIntegral == 2){
                        infocompleteintegral.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                    }
                    int buyCourseIntegral = bean.getBuyCourseIntegral();
                    if (buyCourseIntegral == 0) {
                        buycourseintegral.setImageResource(R.mipmap.mypalm_notpoint_icon);
                    } else if (buyCourseIntegral == 1) {
                        buycourseintegral.setImageResource(R.mipmap.mypalm_canbe_optional_icon);
                        buycourseintegral.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initBuyCourseIntegral();
                            }
                        });
                    } else if (buyCourseIntegral == 2) {
                        buycourseintegral.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                    }
                    // The share flags are passed on so initAppAndCourse can draw the share rows.
                    // That request therefore starts only after this response arrives.
                    int isAppShare = bean.getIsShareApp();
                    int isShareCourse = bean.getIsShareCourse();
                    initAppAndCourse(isAppShare,isShareCourse);
                }

                // This handler does nothing, so the task icons keep the layout's images and no
                // share-detail request is made.
                @Override
                public void error(Throwable e) {

                }
            });
        }
        // The point total is fetched whether or not the token check succeeds, since this call sits
        // outside its callback.
        initGetPalm();
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())){
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETSTUDENTSIGNINRECORD, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<GetStudentIntegralRecordData>(GetStudentIntegralRecordData.class) {
                @Override
                public void result(@NonNull GetStudentIntegralRecordData data) {
                    // signStatus 0 makes the button a working sign-in routed to onClick. Status 1
                    // greys the button and gives it a listener that only shows a toast. Other
                    // values change nothing.
                    int signStatus = data.getSignStatus();
                    if (signStatus == 0){
                        studentsignIn.setImageResource(R.mipmap.mypalm_punch);
                        studentsignIn.setOnClickListener(MinePalmPointsActivity.this);
                    } else if (signStatus == 1){
                        studentsignIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Toast.makeText(MinePalmPointsActivity.this,"今日已签到，无法重复签到",Toast.LENGTH_SHORT).show();
                            }
                        });
                        studentsignIn.setImageResource(R.mipmap.my_punch_gray);
                    }
                    String signDay = data.getSignDay();
                    // signDay arrives as a string and must hold a decimal integer, since
                    // Integer.parseInt throws NumberFormatException otherwise. For example, "3"
                    // lights slots 1 to 3.
                    int day = Integer.parseInt(signDay);
                    initDay(day);
                    // Concatenating with an empty string turns the int into text, so setText takes
                    // the CharSequence overload rather than the int resource-id one.
                    continuousDay.setText(day + "");
                }

                @Override
                public void error(Throwable e) {

                }
            });
        }
    }

    /**
     * Claims the purchase-task points; on success the icon turns grey and the total is re-fetched
     * so the header matches. Unlike the other two claim calls, this one also passes
     * SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE to blockingPost.
     */
    private void initBuyCourseIntegral() {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())){
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.BUYCOURSEINTEGRAL, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiResultOnlyCallback() {
                @Override
                public void success() {
                    buycourseintegral.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                    initGetPalm();
                }


                @Override
                public void error(Throwable e) {

                }
            },this,false,false,SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
        }
    }

    /**
     * Claims the profile-completion points with the same success flow as initBuyCourseIntegral:
     * grey icon first, then a fresh total.
     */
    private void initUserInfoCompleteIntegral() {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())){
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.USERINFOCOMPLETEINTEGRAL, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiResultOnlyCallback() {
                @Override
                public void success() {
                    infocompleteintegral.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                    initGetPalm();
                }
                @Override
                public void error(Throwable e) {
                }
            },this,false,false);
        }
    }

    /**
     * Claims the free-course task points. It is reached only from the listener that initData
     * attaches when freeCourseIntegral is 1.
     */
    private void initCourseCompleteIntegral() {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())){
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.FREECOURSECOMPLETEINTEGRAL, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiResultOnlyCallback() {
                @Override
                public void success() {
                    joinCourse.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                    initGetPalm();
                }
                @Override
                public void error(Throwable e) {
                }
            },this,false,false);
        }
    }

    /**
     * Fetches the point total and writes it to mineGrade. It runs from initData and after every
     * successful claim or sign-in, so the header is refreshed by re-querying the server rather
     * than by local arithmetic.
     */
    private void initGetPalm() {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.GETSTUDENTINTEGRAL, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<GetStudentIntegralData>(GetStudentIntegralData.class) {
                @Override
                public void result(@NonNull GetStudentIntegralData data) {
                    mineGrade.setText(data.getTotalIntegral() +"");
                }

                @Override
                public void error(Throwable e) {

                }
            });
        }
        }

    /**
     * Draws the app-share and course-share rows. A token-check flag of 1 takes priority and shows
     * the grey icon with a full count. Otherwise the server count decides, against targets of 2
     * app shares and 3 course shares.
     */
    private void initAppAndCourse(final int isAppShare, final int isShareCourse) {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())){
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.SHAREDETAIL, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<ShareDetailData>(ShareDetailData.class) {
                @Override
                public void result(@NonNull ShareDetailData data) {
                    // Example: with isAppShare 0, an appShare of 1 gives "1/2" and the not-yet
                    // icon. An appShare of 5 is capped to "2/2" and becomes claimable, and a tap
                    // posts shareType 1.
                    final int appShare = data.getAppShare();
                    if (isAppShare == 1){
                        getShareapp.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                        mAppShare.setText(2 + "/" + 2);
                    } else if (appShare < 2){
                        mAppShare.setText(appShare + "/" + 2);
                        getShareapp.setImageResource(R.mipmap.mypalm_notpoint_icon);
                    }else if (appShare >= 2){
                        mAppShare.setText(2 + "/" + 2);
                        getShareapp.setImageResource(R.mipmap.mypalm_canbe_optional_icon);
                        getShareapp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getAppAndCourseNum(1);
                            }
                        });
                    }
                    int courseShare = data.getCourseShare();
                    // Course shares follow the same rule with a target of 3. A courseShare of 2
                    // shows "2/3", while 3 or more shows "3/3" and a tap claims with shareType 0.
                    if (isShareCourse == 1){
                        getSharethelesson.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                        mCourseShare.setText(3 + "/" + 3);
                    } else if (courseShare >= 3){
                        mCourseShare.setText(3 + "/" + 3);
                        getSharethelesson.setImageResource(R.mipmap.mypalm_canbe_optional_icon);
                        getSharethelesson.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getAppAndCourseNum(0);
                            }
                        });
                    }else if (courseShare < 3){
                        getSharethelesson.setImageResource(R.mipmap.mypalm_notpoint_icon);
                        mCourseShare.setText(courseShare + "/" + 3);
                    }
                }

                // Errors are not handled here, so both share rows keep whatever the layout or an
                // earlier response set.
                @Override
                public void error(Throwable e) {

                }
            });
        }
    }

    /**
     * shareType must be 1 for the app share or 0 for the course share. Any other
     * value still posts, but no icon is updated on success.
     */
    private void getAppAndCourseNum(final int shareType) {
        // The success branch refreshes the total first, then greys only the icon that matches
        // shareType.
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.SHARETASKINTEGRAL, new String[][]{{"token", UserCenter.getInstance().getToken()}, {"shareType", shareType + ""}}, new ApiResultOnlyCallback() {


                @Override
                public void success() {
                    initGetPalm();
                    if (shareType == 1){
                        getShareapp.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                    } else if (shareType == 0){
                        getSharethelesson.setImageResource(R.mipmap.mypalm_gray_optional_icon);
                    }
                }

                @Override
                public void error(Throwable e) {

                }
            });
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_minepalmpointsactivity;
    }

    /**
     * Shared click handler, matched by view id. It reacts only for views that use this activity as
     * their listener: palmpointsDetail from doCreate, and studentsignIn when signStatus is 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Closes this screen when a view with this id forwards its click here.
            case R.id.mypalm_leftaccessory:
                finish();
                break;
            case R.id.palmpoints_detail:
                Intent intent = new Intent(this,MinePalmPointsDetailActivity.class);
                startActivity(intent);
                break;
            // Reached only while the sign-in record reported signStatus 0, because only then is
            // this activity set as the button's listener.
            case R.id.studentsignIn:
                studentSignIn();
                break;

        }
    }

    /**
     * Posts the sign-in. On success it greys the button at once, refreshes the total, and reruns
     * initData so the streak, sign-in state and task icons are redrawn from the server.
     */
    private void studentSignIn() {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())){
            SimpleRetrofitUtils.getInstance().blockingPost(URLPath.STUDENTSINGIN, new String[][]{{"token", UserCenter.getInstance().getToken()}}, new ApiObjectCallback<StudentSignInData>(StudentSignInData.class) {

                @Override
                public void result(@NonNull StudentSignInData data) {
                    studentsignIn.setImageResource(R.mipmap.my_punch_gray);
                    initGetPalm();
                    // Rerunning initData re-fetches signStatus. With status 1, the button's
                    // listener becomes the toast one, so a second tap does not post another
                    // sign-in.
                    initData();
                }

                // Does nothing on failure, so the button keeps its active image and listener and
                // can be tapped again.
                @Override
                public void error(Throwable e) {

                }
            });
        }
    }

    /**
     * Draws the streak row for a count of 1 to 7. Slots up to the count get a completed image, the
     * rest get the grey background, and completed slots lose their number label. Slots 5 and 7 use
     * the gold image once reached. Example: day 5 gives slots 1 to 4 ok, slot 5 gold, slots 6 and
     * 7 grey, with labels 1 to 5 hidden.
     */
    private void initDay(int day) {
        switch (day) {
            case 1:
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam1);
                myplamnum1.setVisibility(View.GONE);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam2);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam3);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam4);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam5);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam6);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam7);
                break;
            case 2:
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam1);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam2);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam3);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam4);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam5);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam6);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam7);
                myplamnum1.setVisibility(View.GONE);
                myplamnum2.setVisibility(View.GONE);
                break;
            case 3:
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam1);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam2);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam3);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam4);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam5);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam6);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam7);
                myplamnum1.setVisibility(View.GONE);
                myplamnum2.setVisibility(View.GONE);
                myplamnum3.setVisibility(View.GONE);
                break;
            case 4:
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam1);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam2);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam3);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam4);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam5);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam6);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam7);
                myplamnum1.setVisibility(View.GONE);
                myplamnum2.setVisibility(View.GONE);
                myplamnum3.setVisibility(View.GONE);
                myplamnum4.setVisibility(View.GONE);
                break;
            case 5:
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam1);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam2);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam3);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam4);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_gold, myplam5);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam6);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam7);
                myplamnum1.setVisibility(View.GONE);
                myplamnum2.setVisibility(View.GONE);
                myplamnum3.setVisibility(View.GONE);
                myplamnum4.setVisibility(View.GONE);
                myplamnum5.setVisibility(View.GONE);
                break;
            case 6:
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam1);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam2);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam3);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam4);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_gold, myplam5);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam6);
                GlideManager.loadCircleImage(this, R.mipmap.myplam_background_gray, myplam7);
                myplamnum1.setVisibility(View.GONE);
                myplamnum2.setVisibility(View.GONE);
                myplamnum3.setVisibility(View.GONE);
                myplamnum4.setVisibility(View.GONE);
                myplamnum5.setVisibility(View.GONE);
                myplamnum6.setVisibility(View.GONE);
                break;
            case 7:
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam1);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam2);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam3);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam4);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_gold, myplam5);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_ok, myplam6);
                GlideManager.loadCircleImage(this, R.mipmap.mypalm_gold, myplam7);
                myplamnum1.setVisibility(View.GONE);
                myplamnum2.setVisibility(View.GONE);
                myplamnum3.setVisibility(View.GONE);
                myplamnum4.setVisibility(View.GONE);
                myplamnum5.setVisibility(View.GONE);
                myplamnum6.setVisibility(View.GONE);
                myplamnum7.setVisibility(View.GONE);
                break;
            // Counts outside 1 to 7, including 0, leave the row unchanged, while continuousDay
            // still shows the number.
            default:
                break;
        }
    }

}
