/*
 * Builds a common page shell: onCreate loads activity_base, adds the subclass layout from
 * getContentViewId into the fl_child container, sets up the title bar, status bar and portrait
 * lock, then calls doCreate, initView and initData in that order. The title helpers all go through
 * getCustomTitleView, which finds the title view once and caches it, and each returns that view so
 * calls can be chained. showTitleView, hideTitleView and showTitleViewAboveContent switch layout
 * modes by changing only the top margin of the root container. Keyboard helpers and a lazily
 * created loading dialog are torn down in onDestroy.
 */
package edu.jalnolia.guoguozhang.base.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.dialog.PageLoadingDialog;
import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.base.listener.KeyboardChangeListener;
import edu.jalnolia.guoguozhang.base.view.CustomNoDataView;
import edu.jalnolia.guoguozhang.base.view.CustomTitleView;
import edu.jalnolia.guoguozhang.utils.LogUtils;
import edu.jalnolia.guoguozhang.utils.immerse.StatusBarUtil;

/**
 * 说明：带标题栏的基础Activity
 */
public abstract class BaseActivity2 extends AppCompatActivity
{
    /**
     * Log tag for the debug lines written in onCreate and by the touch listener.
     */
    private static final String TAG = "BaseActivity2";
    /**
     * Cached title view; filled on the first getCustomTitleView call, which must come after
     * setContentView or the lookup finds nothing.
     */
    private CustomTitleView customTitleView;
    private RelativeLayout rootView;
    private RelativeLayout rlBackground;
    /**
     * Created on the first showLoadingView call and reused after that; onDestroy dismisses it and
     * clears the reference.
     */
    private PageLoadingDialog loadingDialog;
    /**
     * Set only by addSoftInputChangeScreen; stays null otherwise, which is why onDestroy checks it
     * before calling destroy.
     */
    private KeyboardChangeListener keyboardChangeListener;
    private CustomNoDataView customNoDataView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // The base class must run first so that setContentView and findViewById below work on an
        // initialized activity.
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG, "=========================================");
        LogUtils.d(TAG, "act:" + getClass().getSimpleName());
        LogUtils.d(TAG, "=========================================");

        // 不展示标题栏（一定要在setContentView之前调用）
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 加载基础页面结构
        setContentView(R.layout.activity_base);
        // 获取基础容器控件
        rootView = findViewById(R.id.root);
        // Kept local because it is only needed once, to receive the inflated subclass layout.
        FrameLayout flChild = findViewById(R.id.fl_child);
        rlBackground = findViewById(R.id.rl_background);

        // 默认左侧按钮事件
        setTitleLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 关闭页面并收起键盘
                finish();
                // finish() only schedules the teardown, so the window and its focused view still
                // exist here and hideSoftInput can still reach them.
                hideSoftInput();
            }
        });

        // 状态栏字体默认深色
        darkStatusBar();

        /*
         竖屏方向
         */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //LayoutInflater.inflate manually with a null root
        View contentView = LayoutInflater.from(this).inflate(getContentViewId(), null);
        // 添加到页面中【首先】
        flChild.addView(contentView);
        // 状态栏沉浸式
        StatusBarUtil.immersive(this);
        // 默认需要显示展示咯
        showTitleView();
        // This runs after the subclass layout has been added and showTitleView has run, so
        // subclasses can find views inside contentView and override the default title mode, for
        // example by calling hideTitleView.
        doCreate(contentView);

        // initView must come before initData, which relies on views already being set up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        // Cleanup follows the base call; each step below checks for null because the keyboard
        // listener and the dialog exist only if their helpers were used.
        super.onDestroy();
        // 移除监听
        if (keyboardChangeListener != null)
        {
            keyboardChangeListener.destroy();
        }
        // 页面关闭要清理一下图片内存
        GlideManager.clearMemory(this);
        // loading页面
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
            // Clearing the field means a later showLoadingView call would build a new dialog
            // instead of reusing the dismissed one.
            loadingDialog = null;
        }
    }

    /**
     * 设置顶部标题栏的可见性
     */
    public CustomTitleView hideTitleView()
    {
        // 不让显示
        getCustomTitleView().setVisibility(View.GONE);
        // 不占上方的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // 内容区高度
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The title is gone and the margin is reset below, so content fills the whole root area.
        // Any padding an earlier showTitleView call gave the title is left as it is.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 内容区不展示顶部
        layoutParams.topMargin = 0;
        rootView.setLayoutParams(layoutParams);
        return getCustomTitleView();
    }

    /**
     * 显示自定义标题栏（默认）
     */
    public CustomTitleView showTitleView()
    {
        // 显示
        getCustomTitleView().setVisibility(View.VISIBLE);

        // 沉浸时为标题栏留出状态栏的高度
        StatusBarUtil.setPaddingSmart(this, getCustomTitleView());

        // 占顶部的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // 内容区高度
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 内容区展示顶部【状态栏】和标题栏
        layoutParams.topMargin = (int) getResources().getDimension(R.dimen.toolbar_height) + StatusBarUtil.getStatusBarHeight(this);
        // The top margin just set equals toolbar_height plus the status bar height. For example,
        // 144 px and 72 px give 216 px, so content starts right under the bar.
        rootView.setLayoutParams(layoutParams);
        return getCustomTitleView();
    }

    /**
     * 显示标题但是标题背景在内容上方（可以理解为透明标题）
     * 用法配合Activity的：不留空间，内容占用整个屏幕；标题直接盖在内容上方
     */
    public CustomTitleView showTitleViewAboveContent()
    {
        // Unlike showTitleView, this does not reapply the status bar padding; whatever padding the
        // title already has is kept.
        getCustomTitleView().setVisibility(View.VISIBLE);

        // 不占顶部的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        // 内容区高度
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 内容区从顶部开始
        layoutParams.topMargin = 0;
        // A zero top margin lets the content start at the top of the screen, so the visible title
        // bar lies over it.
        rootView.setLayoutParams(layoutParams);
        return getCustomTitleView();
    }

    /**
     * 将标题栏变成透明的，可以透出底下的内容
     * 用法配合Activity的：不留空间，内容占用整个屏幕；标题直接盖在内容上方
     */
    public CustomTitleView transparentTitleView()
    {
        // 设置透明背景
        setTitleBackgroundColor(android.R.color.transparent);
        // 隐藏掉底部的分割线
        getCustomTitleView().getBottomLine().setVisibility(View.GONE);

        // 隐藏左侧返回按钮
        getCustomTitleView().getLeftImage().setVisibility(View.GONE);

        // 透明后要让标题栏盖在内容上方
        showTitleViewAboveContent();
        // By this point showTitleViewAboveContent has set the margin to zero, so content shows
        // through the transparent bar. The left image stays hidden until a caller shows it again.
        return getCustomTitleView();
    }

    /**
     * 修改状态栏字体颜色深色
     */
    public CustomTitleView darkStatusBar()
    {
        // Passing true selects the dark status bar text; onCreate calls this before
        // StatusBarUtil.immersive.
        StatusBarUtil.darkMode(this, true);
        return getCustomTitleView();
    }

    /**
     * 修改状态栏字体颜色浅色
     */
    public CustomTitleView lightStatusBar()
    {
        StatusBarUtil.darkMode(this, false);
        return getCustomTitleView();
    }

    // 设置顶部标题左侧图片
    public CustomTitleView setTitleLeftImage(int leftImage)
    {
        // Like the other title setters here, this only forwards to the cached title view and
        // returns it for chaining.
        getCustomTitleView().setTitleLeftImage(leftImage);
        return getCustomTitleView();
    }

    // 设置顶部标题右侧图片
    public CustomTitleView setTitleRightImage(int rightImage)
    {
        getCustomTitleView().setRightImage(rightImage);
        return getCustomTitleView();
    }

    /**
     * 设置顶部标题右侧文本
     *
     * @param rightText 右侧文本
     */
    public CustomTitleView setTitleRightText(String rightText)
    {
        getCustomTitleView().setTitleRightText(rightText);
        return getCustomTitleView();
    }

    /**
     * 设置右侧文字样式
     *
     * @param rightText 右侧文字
     */
    public CustomTitleView setTitleRightTextStyle(String rightText)
    {
        getCustomTitleView().setTitleRightTextStyle(rightText);
        return getCustomTitleView();
    }

    /**
     * 设置左侧文字样式
     *
     * @param leftText 左侧文字
     */
    public CustomTitleView setTitleLeftTextStyle(String leftText)
    {
        getCustomTitleView().setTitleLeftTextStyle(leftText);
        return getCustomTitleView();
    }

    /**
     * 设置右侧文字颜色
     *
     * @param color 文字颜色
     */
    public CustomTitleView setTitleRightTextColor(int color)
    {
        getCustomTitleView().setTitleRightTextColor(color);
        return getCustomTitleView();
    }

    /**
     * 设置顶部标题背景
     *
     * @param color 色值
     */
    public CustomTitleView setTitleBackgroundColor(int color)
    {
        getCustomTitleView().setTitleBackgroundColor(color);
        return getCustomTitleView();
    }

    /**
     * 获取标题栏对象
     */
    public CustomTitleView getCustomTitleView()
    {
        // findViewById returns null when no view has this id, so a call made before setContentView
        // leaves the field null and a later call tries again.
        if (customTitleView == null)
        {
            customTitleView = findViewById(R.id.title);
        }
        return customTitleView;
    }

    public CustomNoDataView getCustomNoDataView()
    {
        // Same lazy lookup as getCustomTitleView, for the no_data view in the base layout.
        if (customNoDataView == null)
        {
            customNoDataView = findViewById(R.id.no_data);
        }
        return customNoDataView;
    }

    /**
     * 设置顶部标题背景
     *
     * @param backgroundRes 背景资源
     */
    public CustomTitleView setTitleBackgroundResource(int backgroundRes)
    {
        getCustomTitleView().setTitleBackgroundResource(backgroundRes);
        return getCustomTitleView();
    }

    /**
     * 设置顶部标题文字颜色
     *
     * @param textColor 文字颜色
     */
    public CustomTitleView setTitleTextColor(int textColor)
    {
        getCustomTitleView().setTitleTextColor(textColor);
        return getCustomTitleView();
    }

    /**
     * 设置顶部标题文字颜色透明度（类似渐变）
     *
     * @param alpha 透明度
     */
    public CustomTitleView setTitleTextAlpha(float alpha)
    {
        // Changes only the title text's alpha; setTitleViewAlpha below fades the whole bar,
        // background included.
        getCustomTitleView().getTitleTextView().setAlpha(alpha);
        return getCustomTitleView();
    }

    /**
     * 设置顶部标题文字
     *
     * @param title 标题
     */
    public CustomTitleView setTitleText(String title)
    {
        getCustomTitleView().setTitleText(title);
        return getCustomTitleView();
    }

    /**
     * 显示顶部文字
     */
    public CustomTitleView showTitleText()
    {
        getCustomTitleView().showTitleText();
        return getCustomTitleView();
    }

    /**
     * 隐藏顶部文字
     */
    public CustomTitleView hideTitleText()
    {
        getCustomTitleView().hideTitleText();
        return getCustomTitleView();
    }

    /**
     * 设置左侧文字
     *
     * @param leftText 左侧文字
     */
    public CustomTitleView setTitleLeftText(String leftText)
    {
        getCustomTitleView().setTitleLeftText(leftText);
        return getCustomTitleView();
    }

    /**
     * 设置左侧文字颜色
     *
     * @param leftTextColor 左侧文字颜色
     */
    public CustomTitleView setTitleLeftTextColor(int leftTextColor)
    {
        getCustomTitleView().setTitleLeftTextColor(leftTextColor);
        return getCustomTitleView();
    }

    /**
     * 设置右侧按钮点击事件
     *
     * @param onClickListener 右侧按钮事件
     */
    public CustomTitleView setTitleRightClickListener(View.OnClickListener onClickListener)
    {
        getCustomTitleView().setTitleRightClickListener(onClickListener);
        return getCustomTitleView();
    }

    /**
     * 设置左侧按钮点击事件
     *
     * @param onClickListener 左侧按钮事件
     */
    public CustomTitleView setTitleLeftClickListener(View.OnClickListener onClickListener)
    {
        getCustomTitleView().setTitleLeftClickListener(onClickListener);
        return getCustomTitleView();
    }

    /**
     * 设置右侧按钮可点击性
     *
     * @param clickable 可点击性
     */
    public CustomTitleView setTitleRightClickable(boolean clickable)
    {
        getCustomTitleView().setTitleRightClickable(clickable);
        return getCustomTitleView();
    }

    /**
     * 设置标题栏右侧图标和文字
     *
     * @param imageRes 右侧图标
     * @param text     右侧文字
     * @param color    文字颜色
     */
    public CustomTitleView setTitleRightImageText(int imageRes, String text, int color)
    {
        getCustomTitleView().setTitleRightImageText(imageRes, text, color);
        return getCustomTitleView();
    }

    /**
     * 设置右侧图片的图标
     *
     * @param rightImageRes 右侧图标
     */
    public CustomTitleView setTitleRightImageRes(int rightImageRes)
    {
        getCustomTitleView().setTitleRightImageRes(rightImageRes);
        return getCustomTitleView();
    }

    /**
     * 隐藏顶部标题栏的分隔线
     */
    public CustomTitleView hideTitleLine()
    {
        getCustomTitleView().hideTitleLine();
        return getCustomTitleView();
    }

    /**
     * 显示顶部标题栏的分隔线
     */
    public CustomTitleView showTitleLine()
    {
        getCustomTitleView().showTitleLine();
        return getCustomTitleView();
    }

    /**
     * 设置标题栏的透明度（会影响背景色和文字颜色）
     *
     * @param alpha 透明度
     */
    public CustomTitleView setTitleViewAlpha(float alpha)
    {
        getCustomTitleView().setAlpha(alpha);
        return getCustomTitleView();
    }

    /**
     * 设置触摸隐藏软键盘
     *
     * @param touchView    触摸的控件
     * @param canTouchHide 为false时移除触摸监听
     */
    public void setOnTouchHideSoftInput(View touchView, boolean canTouchHide)
    {
        // Passing false installs a null listener, which removes any touch listener set earlier on
        // touchView.
        touchView.setOnTouchListener(canTouchHide ? new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                LogUtils.d(TAG, "onTouch");
                // Both lifting the finger and dragging close the keyboard, so scrolling a form
                // dismisses it.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    hideSoftInput();
                }
                // Returning false does not consume the event, so the view's own scrolling and
                // clicks still happen.
                return false;
            }
        } : null);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 收起虚拟键盘
        if (inputMethodManager != null && inputMethodManager.isActive() && getCurrentFocus() != null)
        {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示软键盘
     *
     * @param view 要获取焦点的控件
     */
    public void showSoftInput(View view)
    {
        // The view is made focusable in both modes first so that requestFocus can succeed before
        // the keyboard is asked to attach to it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
        {
            return;
        }
        // Flags of 0 request a normal, non-forced show; the call is skipped when no input service
        // is available.
        imm.showSoftInput(view, 0);
    }

    /**
     * 监听键盘活动状态，判断当前键盘是否显示
     */
    public void addSoftInputChangeScreen(final ScrollView scrollView)
    {
        // 监听键盘布局情况
        keyboardChangeListener = new KeyboardChangeListener(BaseActivity2.this);
        // Padding the bottom view by the keyboard height pushes its content above the keyboard.
        // The 300 ms delay lets the keyboard finish opening before scrolling to the bottom.
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener()
        {
            @Override
            public void onKeyboardChange(boolean isShow, final View bottomOverView, int keyboardHeight)
            {
                if (isShow)
                {
                    // keyboardHeight comes from the listener on each change, so the padding
                    // follows the current keyboard size.
                    bottomOverView.setPadding(0, 0, 0, keyboardHeight);
                    // 平滑移动到底部，但是要有个时间等待键盘弹起
                    new Handler().postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if (scrollView != null)
                            {
                                // Scrolling to the child's full height targets the very bottom;
                                // the scroll view clamps the target to its maximum scroll
                                // position.
                                scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
                            }
                        }
                    }, 300);
                } else
                {
                    // When the keyboard closes, the padding is reset so the layout returns to its
                    // normal height.
                    bottomOverView.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    /**
     * 设置页面背景颜色
     *
     * @param colorResource 颜色
     */
    public void setPageBackground(int colorResource)
    {
        // Expects a color resource id, not a color value; ContextCompat.getColor resolves it for
        // this context.
        rlBackground.setBackgroundColor(ContextCompat.getColor(this, colorResource));
    }

    /**
     * 获取内容控件的ID
     */
    @LayoutRes
    protected abstract int getContentViewId();

    /**
     * 方便进行初始化操作，可以不用重写onCreate了
     *
     * @param contentView 内容区域的view，为了方便查找控件
     */
    protected abstract void doCreate(View contentView);

    /**
     * 页面所有控件的初始化操作
     */
    protected abstract void initView();

    /**
     * 页面所有数据的初始化操作【在initView方法之后】
     */
    protected abstract void initData();

    /**
     * 显示加载
     */
    public void showLoadingView()
    {
        if (loadingDialog == null)
        {
            // Built with this activity as its context, which is why onDestroy must dismiss it.
            loadingDialog = new PageLoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * 隐藏加载
     */
    public void dismissLoadingView()
    {
        // Does nothing if showLoadingView was never called, so it can be called on any path.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * 下一页的Request_code
     */
    public static final int REQUEST_CODE_NEXT = 11001;
}
