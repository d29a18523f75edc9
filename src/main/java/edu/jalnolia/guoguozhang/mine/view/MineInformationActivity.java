/*
 * Shows the signed-in user's profile (avatar, phone, nickname, sex, current education, exam year,
 * college and major) and lets each field be edited. doCreate binds the views, registers with
 * EventBus, routes every row click to onClick and asks for storage and camera permissions.
 * initData then posts the session token twice: once for the upload token and once for the profile
 * that fills the labels. Sex, education and exam year are edited in place through options pickers
 * that all reuse the single pvCustomOptions field; each is rebuilt on every click and posts the
 * confirmed value to the server. The avatar flows from the gallery picker to onActivityResult and
 * then uploadImg, which uploads the file with the fetched upload token and stores the resulting
 * URL on the server; the logout popup clears the session and closes the screen.
 */
package edu.jalnolia.guoguozhang.mine.view;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jinneng.edu.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiObjectCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.bean.CheckTokenData;
import edu.jalnolia.guoguozhang.bean.mybean.ChangeUserHeadPicData;
import edu.jalnolia.guoguozhang.bean.mybean.PermissionData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.mine.utils.MessageEvent;
import edu.jalnolia.guoguozhang.mine.utils.MessageEventHead;
import edu.jalnolia.guoguozhang.mine.utils.MessageEventOne;
import edu.jalnolia.guoguozhang.mine.utils.MessageEventTwo;
import edu.jalnolia.guoguozhang.mine.utils.datepicker.CardBean;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @Desc 个人信息
 */
public class MineInformationActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * These labels and rows are filled by ButterKnife.bind in doCreate and stay null until that
     * call, so nothing may touch them before it.
     */
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.major)
    TextView major;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.school)
    TextView school;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.information_nickname)
    RelativeLayout informationNickname;
    @BindView(R.id.information_school)
    RelativeLayout informationSchool;
    @BindView(R.id.information_sex)
    RelativeLayout informationSex;
    @BindView(R.id.information_quit)
    Button informationQuit;
    @BindView(R.id.information_headersmall)
    ImageView information_headersmall;

    private TimePickerView pvTime;
    private TimePickerView pvCustomLunar;
    private TimePickerView pvCustomTime;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.information_timer)
    RelativeLayout informationTimer;
    @BindView(R.id.currentstate)
    TextView currentstate;
    @BindView(R.id.information_state)
    RelativeLayout informationState;
    @BindView(R.id.information_site)
    RelativeLayout informationSite;
    @BindView(R.id.information_majio)
    RelativeLayout informationMajio;

    /**
     * Local file of the chosen avatar, set in onActivityResult just before uploadImg reads it.
     */
    private String path;
    @BindView(R.id.information_header)
    RelativeLayout informationHeader;

    /**
     * Request code that setAvatarAlbum passes to forResult and onActivityResult matches to
     * recognise the gallery result.
     */
    private static final int REQUEST_AVATAR_CODE = 4;
    /**
     * Shared by the avatar-source sheet and the logout sheet; each opener overwrites it, so
     * dismiss() in the click handlers acts on whichever sheet was opened last.
     */
    private PopupWindow mPopupWindow;
    private TextView mPhoto_album;
    private TextView mCamera;
    private TextView mCancel;
    private TextView mConfirm;
    private TextView mCancels;
    private String mToken;
    /**
     * Upload token taken from the GETQNTOKEN response in initData and handed to UploadManager.put;
     * it stays null until that response has arrived.
     */
    private String mQntoken;
    /**
     * One picker field serves the sex, education and exam-year pickers; every click on those rows
     * builds a new picker into it, so show(), returnData() and dismiss() always act on the one
     * built last.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * The last positions of the sex, education and exam-year pickers, one each. Each indexes its
     * own picker's list and sets that picker's initial wheel position.
     */
    private int mLastPosition, mLastPositionCurrent, mLastPositionTime;
    /**
     * Backing lists for the three pickers. Each is cleared and refilled on every click, so opening
     * a picker repeatedly does not stack duplicate entries.
     */
    private ArrayList<CardBean> cardItemSex = new ArrayList<>();
    private ArrayList<CardBean> currentState = new ArrayList<>();
    private ArrayList<CardBean> timerCurrent = new ArrayList<>();

    /**
     * The avatar sheet dims the window to 0.7 alpha when it opens; this listener puts it back to 1
     * whenever the sheet closes, whether by a button or by a tap outside.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            //在Dismiss的时候恢复原来的亮度
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 1f;
            getWindow().setAttributes(attributes);
        }
    };

    /**
     * ButterKnife.bind must run before the setOnClickListener calls below, because the bound
     * fields are null until then; the EventBus registration here is undone in onDestroy.
     */
    @SuppressLint("NewApi")
    @Override
    protected void doCreate(View contentView) {
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        informationNickname.setOnClickListener(this);
        informationSite.setOnClickListener(this);
        informationSex.setOnClickListener(this);
        informationTimer.setOnClickListener(this);
        informationState.setOnClickListener(this);
        informationSchool.setOnClickListener(this);
        informationMajio.setOnClickListener(this);
        informationHeader.setOnClickListener(this);
        informationQuit.setOnClickListener(this);
        // Asks for the runtime permissions needed later by the gallery, camera and file writes.
        Request();
    }

    /**
     * On API 23 and above, only read-storage is tested; when it is not granted, read storage,
     * write storage and camera are requested together in one dialog under request code 1. Below
     * API 23 nothing is requested.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    void Request() {
        //判断手机系统版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否有某项权限

            if (checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                        CAMERA
                }, 1);
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_mineinformationactivity;
    }

    @Override
    protected void initView() {
        hideTitleLine();
    }

    /**
     * Both requests run only when a session token is present. The first stores the upload token
     * that uploadImg needs later; the second fills the labels. Both error callbacks are empty, so
     * on failure the labels keep their layout defaults and mQntoken stays null.
     */
    @Override
    protected void initData() {

        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance()
                    .blockingPost(URLPath.GETQNTOKEN, new String[][]{{"token", UserCenter.getInstance().getToken()}},
                            new ApiObjectCallback<PermissionData>(PermissionData.class) {
                                @Override
                                public void result(@NonNull PermissionData data) {
                                    mQntoken = data.getQntoken();

                                }

                                @Override
                                public void error(Throwable error) {

                                }
                            });
        }
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance()
                    .blockingPost(URLPath.CHECKTOKEN, new String[][]{{"token", UserCenter.getInstance().getToken()}},
                            new ApiObjectCallback<CheckTokenData>(CheckTokenData.class) {
                                @Override
                                public void result(@NonNull CheckTokenData data) {
                                    // An empty avatar URL shows the local placeholder; otherwise
                                    // Glide loads the URL as a circle, with the same placeholder
                                    // shown while it loads or if it fails.
                                    String headPicMax = data.getHeadPicMax();
                                    //头像为空时显示默认头像，否则显示后台的头像

                                    if (headPicMax.length() == 0) {
                                        information_headersmall.setImageResource(R.mipmap.mine_placeholder);
                                    } else {
                                        GlideManager.loadCircleImage(MineInformationActivity.this, headPicMax, information_headersmall, R.mipmap.mine_placeholder);
                                    }

                                    mobile.setText(data.getMobile());
                                    String nickName = data.getNickName();
                                    // An empty nickname shows the prompt 请输入 ("please enter") in
                                    // place of a name.
                                    if (nickName.equals("")) {
                                        nickname.setText("请输入");
                                    } else {
                                        nickname.setText(nickName);
                                    }
                                    // The numeric sex code is turned into text before it is
                                    // compared: 0 shows 男 (male), 1 shows 女 (female), and any
                                    // other value, for example 2, shows the prompt 请选择 ("please
                                    // select"). The same 0/1 codes are sent back by
                                    // initModificationSex.
                                    String sexText = data.getSex() + "";
                                    if (sexText.equals("0")) {
                                        sex.setText("男");
                                    } else if (sexText.equals("1")) {
                                        sex.setText("女");
                                    } else {
                                        sex.setText("请选择");
                                    }
                                    // Empty education and an empty exam year both show the select
                                    // prompt, because these two fields are chosen from pickers
                                    // instead of typed.
                                    String currentEducation = data.getCurrentEducation();
                                    if (currentEducation.isEmpty()) {
                                        currentstate.setText("请选择");

                                    } else {
                                        currentstate.setText(currentEducation);

                                    }
                                    String examPostgraduateTime = data.getExamPostgraduateTime();
                                    if (examPostgraduateTime.equals("")) {
                                        time.setText("请选择");
                                    } else {
                                        time.setText(examPostgraduateTime);
                                    }
                                    String undergraduateCollege = data.getUndergraduateCollege();
                                    if (undergraduateCollege.isEmpty()) {
                                        school.setText("请输入");
                                    } else {
                                        // Names longer than 16 characters are cut to their first 16
                                        // and get "..." appended. The EventBus handlers for
                                        // school and major apply the same 16-character rule.
                                        if (undergraduateCollege.length() > 16) {
                                            school.setText(undergraduateCollege.substring(0, 16) + "...");
                                        } else {
                                            school.setText(undergraduateCollege);
                                        }

                                    }
                                    String undergraduateMajor = data.getUndergraduateMajor();
                                    if (undergraduateMajor.isEmpty()) {
                                        major.setText("请输入");
                                    } else {
                                        // Same rule as the college: a 20-character major shows its
                                        // first 16 characters plus "...", 19 characters in all,
                                        // while a name of exactly 16 characters is shown
                                        // unchanged.
                                        if (undergraduateMajor.length() > 16) {
                                            major.setText(undergraduateMajor.substring(0, 16) + "...");
                                        } else {
                                            major.setText(undergraduateMajor);
                                        }
                                    }
                                }

                                @Override
                                public void error(Throwable error) {

                                }
                            });
        }
    }

    /**
     * Builds the avatar-source sheet from scratch each time and pins it to the bottom at full
     * width. Focusable and outside-touchable with a background set, it closes when the user taps
     * outside it. The cancel, album and camera views all route back into onClick.
     */
    private void provokeShow() {
        //设置Contenview
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_headerimage, null);
        mCancel = contentView.findViewById(R.id.cancel);

        mPopupWindow = new PopupWindow(MineInformationActivity.this);
        //设置背景半透明
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.7f;
        getWindow().setAttributes(attributes);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        //设置弹出的焦点
        mPopupWindow.setFocusable(true);
        //设置弹出的位置
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The dismiss listener is attached after showAtLocation; it still fires on every later
        // dismiss, which is the only path that restores the window alpha.
        mPopupWindow.setOnDismissListener(mDismissListener);
        mCancel.setOnClickListener(this);
        mPhoto_album = contentView.findViewById(R.id.photo_album);
        mCamera = contentView.findViewById(R.id.camera);
        mPhoto_album.setOnClickListener(this);
        mCamera.setOnClickListener(this);
    }

    /**
     * A single handler serves both the profile rows wired in doCreate and the avatar-sheet buttons
     * wired in provokeShow, told apart by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mypalm_leftaccessory:
                finish();
                break;
            // Camera has no break and runs on into the album branch, so both choices open the same
            // gallery picker (which offers its own camera entry through isCamera(true)) and then
            // close the sheet.
            case R.id.camera:

            case R.id.photo_album:
                setAvatarAlbum();
                mPopupWindow.dismiss();
                break;
            case R.id.cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.information_header:
                provokeShow();
                break;
            case R.id.information_nickname:
                startActivity(new Intent(MineInformationActivity.this, NicknameActivity.class));
                break;
            case R.id.information_majio:
                startActivity(new Intent(MineInformationActivity.this, UndergraduateActivity.class));
                break;
            case R.id.information_quit:
                initPopupWindows();
                break;
            case R.id.information_school:
                startActivity(new Intent(MineInformationActivity.this, UniversityActivity.class));
                break;
            // The picker is built first, seeded with mLastPosition, and only then is cardItemSex
            // refilled; show() is skipped if no picker has been built.
            case R.id.information_sex://选择性别
                initCustomOptionPicker();//初始化选择器
                //设置内容
                getCardDataSex();
                if (view.getId() == R.id.information_sex) {
                    if (pvCustomOptions != null) {
                        pvCustomOptions.show();
                    }
                }
                break;
            case R.id.information_state://选择当前学历
                initCustomOptionPickerCurrent();
                getCardDataStateCurrentState();
                if (view.getId() == R.id.information_state) {
                    if (pvCustomOptions != null) {
                        pvCustomOptions.show();
                    }
                }
                break;
            // Same order as the sex row: the exam-year picker is built, then timerCurrent is
            // refilled with the year entries.
            case R.id.information_timer:
                //选择考研时间
                initCustomOptionPickerTime();//初始化选择器
                initTime();
                if (view.getId() == R.id.information_timer) {
                    if (pvCustomOptions != null) {
                        pvCustomOptions.show();
                    }
                }
                break;
            case R.id.information_site:
                startActivity(new Intent(MineInformationActivity.this, TakeSiteActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Fills five consecutive years from 2019: i runs 0 to 4, giving "2019" through "2023", with
     * each CardBean id equal to its wheel position.
     */
    private void initTime() {
        timerCurrent.clear();
        for (int i = 0; i < 5; i++) {
            timerCurrent.add(new CardBean(i, 2019 + i + ""));
        }
    }

    /**
     * Opens the image-only gallery with three thumbnails per row and single selection, offering a
     * camera entry, 1:1 cropping, compression with a minimum size setting of 200, and no GIFs; the
     * chosen file comes back through onActivityResult under REQUEST_AVATAR_CODE.
     */
    private void setAvatarAlbum() {
        PictureSelector.create(MineInformationActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .isCamera(true)
                .isSend(true)
                .isZoomAnim(true)
                .enableCrop(true)
                .compress(true)
                .synOrAsy(true)
                .glideOverride(300, 300)
                .withAspectRatio(1, 1)
                .isGif(false)
                .minimumCompressSize(200)
                .forResult(REQUEST_AVATAR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the avatar request code is handled, and resultCode is not consulted; an empty
        // selection list skips the upload.
        if (requestCode == REQUEST_AVATAR_CODE) {
            // 结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used. Its cropped file is preferred, then the
            // compressed file, then the original path, so with cropping enabled a finished crop is
            // what gets uploaded.
            if (selectList.size() >= 1) {
                // 图片路径
                path = selectList.get(0).getCutPath() != null ?
                        selectList.get(0).getCutPath() :
                        selectList.get(0).getCompressPath() != null ? selectList.get(0).getCompressPath() : selectList.get(0).getPath();
                uploadImg();
            }
        }
    }

    /**
     * Writes the bitmap as a PNG into the root of external storage under the given file name and
     * returns its absolute path.
     */
    public String saveImage(String name, Bitmap bmp) {
        // The external storage root is created with mkdir only if it does not exist yet.
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        File file = new File(appDir, name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the trace is printed and the path where the file would have been
            // written is still returned, so callers cannot tell success from failure by the return
            // value.
            return Environment.getExternalStorageDirectory().getPath() + "/" + name;
        }
    }

    /**
     * Position 0 is 男 (male) and position 1 is 女 (female), which line up with the server codes 0
     * and 1 that initCustomOptionPicker passes to initModificationSex.
     */
    private void getCardDataSex() {
        cardItemSex.clear();
        cardItemSex.add(new CardBean(0, "男"));
        cardItemSex.add(new CardBean(1, "女"));
    }

    private int length = -1;
    /**
     * The 26 lowercase letters followed by the 10 digits, 36 characters that obtainRandomString
     * indexes into.
     */
    private String strContent = "abcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * The requested length is stored in the field; -1 stands for a random length of 10 to 29 from
     * nextInt(20) + 10. The loop starts at i = 1 and stops before length, so it appends length − 1
     * characters (11 gives 10), each taken at an index from nextInt(35), which is 0 to 34. The
     * field is reset to -1 before returning.
     */
    private String obtainRandomString(int length) {
        this.length = length;
        if (this.length == -1) {
            this.length = new Random().nextInt(20) + 10;
        }
        StringBuffer sb = new StringBuffer(this.length);
        int i = 1;
        while (i < this.length) {
            int intR = new Random().nextInt(35);
            sb.append(strContent.charAt(intR));
            i++;
        }
        this.length = -1;
        return sb.toString();
    }

    /**
     * Builds the storage key from the current time and uploads the file at path. The key is year
     * "/", then month and day run together "/", then hour, minute and second, then a random string
     * and ".jpg". No field is zero-padded, so the random suffix is what tells apart uploads made
     * within the same second.
     */
    private void uploadImg() {
        Calendar calendar = Calendar.getInstance();
        StringBuffer key = new StringBuffer().append(calendar.get(Calendar.YEAR) + "/")
                .append(calendar.get(Calendar.MONTH)).append(calendar.get(Calendar.DAY_OF_MONTH) + "/")
                .append(calendar.get(Calendar.HOUR_OF_DAY))
                .append(calendar.get(Calendar.MINUTE)).append(calendar.get(Calendar.SECOND))
                .append(obtainRandomString(11) + ".jpg");
        // Files above the 1 MiB threshold are uploaded in 512 KiB chunks; the connect timeout is
        // 10 seconds, the response timeout 60 seconds, and the upload goes to the fixed zone1
        // region.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时（秒）
                .responseTimeout(60)          // 服务器响应超时（秒）
                .zone(FixedZone.zone1)        // 设置区域
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Uses the upload token that initData stored in mQntoken and passes no extra upload
        // options.
        uploadManager.put(path, key.toString(), mQntoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Only a successful upload, with a session token present, continues to the server
                // update: the image host prefix plus the returned key becomes the new headPicMax.
                // A failed upload or server call leaves the old avatar in place without any
                // message.
                if (info.isOK()) {
                    if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                        SimpleRetrofitUtils.getInstance()
                                .blockingPost(URLPath.CHANGEUSERHEADPIC,
                                        new String[][]{{"token", UserCenter.getInstance().getToken()},
                                                {"headPicMax", "http://image.app.example/" + key}},
                                        new ApiObjectCallback<ChangeUserHeadPicData>(ChangeUserHeadPicData.class) {
                                            @Override
                                            public void result(@NonNull ChangeUserHeadPicData data) {
                                                // The avatar is reloaded from the URL the server
                                                // echoes back, and that same URL is posted as
                                                // MessageEventHead so other subscribers can refresh
                                                // their avatar too.
                                                GlideManager.loadCircleImage(MineInformationActivity.this, data.getHeadPicMax(),
                                                        information_headersmall, R.mipmap.mine_placeholder);
                                                //eventBus，把data数据传到我的页面中，去那里加载头像
                                                EventBus.getDefault().post(new MessageEventHead(data.getHeadPicMax()));
                                            }

                                            @Override
                                            public void error(Throwable error) {

                                            }
                                        });
                    }

                }
            }
        }, null);
    }

    /**
     * Runs on the main thread and sets the nickname label to the event text exactly as received,
     * with no shortening.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEvent(MessageEvent messageEvent) {
        nickname.setText(messageEvent.getMessage());

    }

    /**
     * Applies the same 16-character cut to the college name as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEventOne(MessageEventOne messageEvent) {
        if (messageEvent.getMessage().length() > 16) {
            school.setText(messageEvent.getMessage().substring(0, 16) + "...");
        } else {
            school.setText(messageEvent.getMessage());
        }
    }

    /**
     * Applies the same 16-character cut to the major name as initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMessageEventTwo(MessageEventTwo messageEvent) {
        if (messageEvent.getMessage().length() > 16) {
            major.setText(messageEvent.getMessage().substring(0, 16) + "...");
        } else {
            major.setText(messageEvent.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in doCreate, so no handler above is called after the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the education picker on the shared custom layout. The select listener stores the
     * chosen index and updates the label, and submit sends the matching entry to the server; both
     * steps index currentState, which onClick refills right after this method returns.
     */
    private void initCustomOptionPickerCurrent() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = currentState.get(options1).getPickerViewText();
                mLastPositionCurrent = options1;
                currentstate.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() hands the wheel's current position to
                                // onOptionsSelect, which sets mLastPositionCurrent and the label.
                                // It must run before mLastPositionCurrent is read on the next
                                // line, or the value sent would be the one from an earlier
                                // selection.
                                pvCustomOptions.returnData();
                                // For example, with the wheel at position 4, the fifth entry of
                                // currentState is sent as currentEducation. The request goes out
                                // only when a session token exists and uses the
                                // TYPE_VERIFY_AND_FINISH_PAGE mode; its callbacks are empty.
                                String currentEducation = currentState.get(mLastPositionCurrent).getPickerViewText();
                                if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                                    SimpleRetrofitUtils.getInstance()
                                            .blockingPost(URLPath.MODIFYCURRENTEDCATION, new String[][]{{"token", UserCenter.getInstance().getToken()},
                                                    {"currentEducation", currentEducation}}, new ApiResultOnlyCallback() {
                                                @Override
                                                public void success() {

                                                }

                                                @Override
                                                public void error(Throwable error) {

                                                }
                                            }, MineInformationActivity.this, false, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
                                }
                                pvCustomOptions.dismiss();
                                // A new picker is built on the next click anyway, and that build
                                // is seeded with the same mLastPositionCurrent through
                                // setSelectOptions.
                                pvCustomOptions.setSelectOptions(mLastPositionCurrent);//设置下次弹出时选中的位置

                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without calling returnData, so neither
                                // mLastPositionCurrent nor the label changes.
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setSelectOptions(mLastPositionCurrent)  //设置选择的某项
                .build();

        // The education list is attached after build(). The wheel starts at mLastPositionCurrent,
        // which was set by setSelectOptions.
        pvCustomOptions.setPicker(currentState); //添加数据源

    }

    /**
     * Builds the sex picker with the same layout and flow as the education picker, but submit
     * turns the chosen label back into a server code instead of sending the text.
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = cardItemSex.get(options1).getPickerViewText();
                mLastPosition = options1;
                sex.setText(tx);

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();

                                // The label is mapped back to its code: 男 sends 0 and 女 sends 1;
                                // any other label sends nothing, although the picker still closes.
                                String sex = cardItemSex.get(mLastPosition).getPickerViewText();
                                if (sex.equals("男")) {
                                    initModificationSex(0);
                                } else if (sex.equals("女")) {
                                    initModificationSex(1);
                                }
                                pvCustomOptions.dismiss();
                                pvCustomOptions.setSelectOptions(mLastPosition);//设置下次弹出时选中的位置

                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })

                .setSelectOptions(mLastPosition)  //设置选择的某项
                .build();

        pvCustomOptions.setPicker(cardItemSex); //添加数据源

    }

    /**
     * Posts the sex code only when a session token exists. Unlike the education and exam-year
     * posts, it omits the TYPE_VERIFY_AND_FINISH_PAGE argument. Success and error are both
     * ignored; the label was already changed by onOptionsSelect.
     */
    private void initModificationSex(int sexCode) {
        if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
            SimpleRetrofitUtils.getInstance()
                    .blockingPost(URLPath.MODIFYSEX, new String[][]{{"token", UserCenter.getInstance().getToken()},
                            {"sex", sexCode + ""}}, new ApiResultOnlyCallback() {
                        @Override
                        public void success() {

                        }

                        @Override
                        public void error(Throwable error) {

                        }
                    }, MineInformationActivity.this, false, true);
        }

    }

    /**
     * Builds the exam-year picker over timerCurrent. For example, a wheel at position 2 stores
     * mLastPositionTime = 2, shows "2021" and sends "2021" as examPostgraduateTime.
     */
    private void initCustomOptionPickerTime() {//条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = timerCurrent.get(options1).getPickerViewText();
                mLastPositionTime = options1;
                time.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        TextView ivCancel = v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() updates mLastPositionTime through onOptionsSelect
                                // before the year text is read from timerCurrent.
                                pvCustomOptions.returnData();
                                String examPostgraduateTime = timerCurrent.get(mLastPositionTime).getPickerViewText();
                                if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
                                    SimpleRetrofitUtils.getInstance()
                                            .blockingPost(URLPath.MODIFYTIME, new String[][]{{"token", UserCenter.getInstance().getToken()},
                                                    {"examPostgraduateTime", examPostgraduateTime}}, new ApiResultOnlyCallback() {
                                                @Override
                                                public void success() {

                                                }

                                                @Override
                                                public void error(Throwable error) {

                                                }
                                            }, MineInformationActivity.this, false, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
                                }
                                pvCustomOptions.dismiss();
                                pvCustomOptions.setSelectOptions(mLastPositionTime);//设置下次弹出时选中的位置

                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setSelectOptions(mLastPositionTime)  //设置选择的某项
                .build();
        pvCustomOptions.setPicker(timerCurrent); //添加数据源
    }

    /**
     * Nine education options at positions 0 to 8, each CardBean id equal to its position;
     * mLastPositionCurrent indexes this list.
     */
    private void getCardDataStateCurrentState() {
        currentState.clear();
        currentState.add(new CardBean(0, "大一"));
        currentState.add(new CardBean(1, "大二"));
        currentState.add(new CardBean(2, "大三"));
        currentState.add(new CardBean(3, "大四"));
        currentState.add(new CardBean(4, "研一"));
        currentState.add(new CardBean(5, "研二"));
        currentState.add(new CardBean(6, "研三"));
        currentState.add(new CardBean(7, "在职"));
        currentState.add(new CardBean(8, "其他"));
    }

    /**
     * Same alpha reset as mDismissListener, attached to the logout sheet.
     */
    private PopupWindow.OnDismissListener mDismiss = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            //在Dismiss的时候恢复原来的亮度
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.alpha = 1f;
            getWindow().setAttributes(attributes);
        }
    };

    /**
     * Builds the logout confirmation sheet, dims the window to 0.7 and shows it at the bottom at
     * full width; the dismiss listener restores the alpha on any close.
     */
    private void initPopupWindows() {
        //设置Contenview
        View contentView = LayoutInflater.from(MineInformationActivity.this).inflate(R.layout.popupwindows_logout, null);

        mConfirm = contentView.findViewById(R.id.confirm);
        mCancels = contentView.findViewById(R.id.cancels);
        mPopupWindow = new PopupWindow(MineInformationActivity.this);
        //设置背景半透明
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.7f;
        getWindow().setAttributes(attributes);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        //设置弹出的焦点
        mPopupWindow.setFocusable(true);
        //确定
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order: the local session is cleared first (logout() posts the plain "logout"
                // string event for subscribers of String events), then this screen closes. Finally
                // the popup is dismissed so its listener resets the alpha.
                UserCenter.getInstance().logout();
                finish();
                mPopupWindow.dismiss();//关闭弹窗
            }
        });
        //取消
        mCancels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏弹窗
                mPopupWindow.dismiss();
            }
        });
        //设置弹出的位置
        mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // Attached after showAtLocation, as in provokeShow; it still runs for every later dismiss,
        // whether by confirm, cancel or an outside tap.
        mPopupWindow.setOnDismissListener(mDismiss);

    }

    @OnClick(R.id.information_quit)
    public void onViewClicked() {

    }

}
