/*
 * Reusable top title bar. It inflates view_custom_title, adds it as its only child, and holds
 * references to the left, centre and right slots and the bottom line. Fluent setters return this
 * so calls can be chained. Most colour and drawable setters take resource ids and resolve them
 * through the stored Context. The right slot switches between text (tvRight) and image (ivRight):
 * showing one hides the other. ivTitleRight is separate and not affected by that switch. The
 * centre can show text, a local image, or a circular image loaded by URL. Repeated loads of the
 * same URL are skipped.
 */
package edu.jalnolia.guoguozhang.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.glide.GlideManager;
import edu.jalnolia.guoguozhang.utils.StringUtils;

/**
 * @Description: 自定义顶部titleBar
 */
public class CustomTitleView extends RelativeLayout {

    /**
     * Used to resolve colour and drawable resource ids through ContextCompat.
     */
    private Context context;
    private LinearLayout rootView;
    private View background;
    private ImageView ivLeft;
    private ImageView ivRight;
    private ImageView ivTitleRight;
    private TextView tvTitle;
    private ImageView ivTitle;
    private TextView tvRight;
    private TextView tvLeft;
    private View line;

    /**
     * URL of the centre image last passed to GlideManager; it is compared against to skip
     * reloading the same image.
     */
    private String titleImgUrl;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated without a parent and then added with addView, so the XML root's own layout
        // attributes are not applied against this layout.
        rootView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.view_custom_title, null);
        addView(rootView);
        background = rootView.findViewById(R.id.ReplyInput_bg);
        ivLeft = rootView.findViewById(R.id.iv_left);
        ivTitleRight = rootView.findViewById(R.id.iv_title_right);
        ivRight = rootView.findViewById(R.id.iv_right);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvRight = rootView.findViewById(R.id.tv_right);
        line = rootView.findViewById(R.id.line);
        tvLeft = rootView.findViewById(R.id.tv_act_name);
        ivTitle = rootView.findViewById(R.id.iv_title);

    }

    public View getClickBackground() {
        return background;
    }

    public View getBottomLine() {
        return line;
    }

    /**
     * 获取左边图片
     *
     * @return
     */
    public View getLeftImage() {
        return ivLeft;
    }

    /**
     * 设置标题颜色
     *
     * @param titleColor
     * @return
     */
    public CustomTitleView setTitleTextColor(int titleColor) {
        // titleColor is a colour resource id, not an ARGB value.
        tvTitle.setTextColor(ContextCompat.getColor(context, titleColor));
        return this;
    }

    /**
     * 获取标题TextView
     *
     * @return
     */
    public TextView getTitleTextView() {
        return tvTitle;
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public CustomTitleView setTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * 隐藏标题文本
     *
     * @return
     */
    public CustomTitleView hideTitleText() {
        tvTitle.setVisibility(GONE);
        return this;
    }

    /**
     * 显示标题文本
     *
     * @return
     */
    public CustomTitleView showTitleText() {
        tvTitle.setVisibility(VISIBLE);
        return this;
    }


    /**
     * 设置标题前面图标点击监听
     *
     * @param listener
     * @return
     */
    public CustomTitleView setTitleLeftClickListener(OnClickListener listener) {
        // The listener goes on the rl_left container, not on ivLeft, so the whole left area
        // responds to taps.
        rootView.findViewById(R.id.rl_left).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置标题后面图标点击监听
     *
     * @param listener
     * @return
     */
    public CustomTitleView setTitleRightClickListener(OnClickListener listener) {
        rootView.findViewById(R.id.rl_right).setOnClickListener(listener);
        return this;
    }

    /**
     * 设置标题后面图标是否可以点击
     *
     * @param enable
     */
    public void setTitleRightClickable(boolean enable) {
        // View.setOnClickListener makes a view clickable again, so calling
        // setTitleRightClickListener after this undoes setTitleRightClickable(false).
        rootView.findViewById(R.id.rl_right).setClickable(enable);
    }

    /**
     * 设置右边文字
     *
     * @param right
     * @return
     */
    public CustomTitleView setTitleRightText(String right) {
        // Right text and right image share one slot: this hides ivRight, and setRightImage does
        // the reverse.
        ivRight.setVisibility(GONE);
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(right);
        return this;
    }

    /**
     * 设置右边文字(加粗风格,单独处理)
     * @param right
     * @return
     */
    public CustomTitleView setTitleRightTextStyle(String right) {
        ivRight.setVisibility(GONE);
        tvRight.setVisibility(VISIBLE);
        tvRight.setText(right);
        // Fake bold is set on the TextView's Paint and stays on; a later setTitleRightText does
        // not clear it.
        tvRight.getPaint().setFakeBoldText(true);
        return this;
    }

    /**
     * 设置右面图片资源
     *
     * @param rightImgRes
     * @return
     */
    public CustomTitleView setTitleRightImageRes(int rightImgRes) {
        // ivTitleRight is made visible independently of the ivRight/tvRight switch, so it can
        // appear alongside either one.
        ivTitleRight.setVisibility(VISIBLE);
        ivTitleRight.setImageResource(rightImgRes);

        return this;
    }

    /**
     * 在右侧显示图片和颜色文字
     * @param imgResId
     * @param text
     * @param color
     * @return
     */
    public CustomTitleView setTitleRightImageText(int imgResId, String text, int color){
        // Unlike setTitleRightTextColor, color here is a raw colour int, not a resource id. This
        // method also leaves tvRight's visibility unchanged. The padding of 32 is in pixels.
        Drawable drawable= getResources().getDrawable(imgResId);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        tvRight.setCompoundDrawables(drawable,null,null,null);
        tvRight.setCompoundDrawablePadding(32);
        tvRight.setText(text);
        tvRight.setTextColor(color);

        return this;
    }

    /**
     * 设置右边文字颜色
     *
     * @param rightColor
     * @return
     */
    public CustomTitleView setTitleRightTextColor(int rightColor) {
        tvRight.setTextColor(ContextCompat.getColor(context, rightColor));
        return this;
    }

    /**
     * 设置右边文字
     *
     * @param rightStrId
     * @return
     */
    public CustomTitleView setRightText(int rightStrId) {
        // Goes through setTitleRightText so the right image is hidden as well.
        setTitleRightText(getResources().getString(rightStrId));
        return this;
    }

    /**
     * 设置右面图片
     *
     * @param rightImgId
     * @return
     */
    public CustomTitleView setRightImage(int rightImgId) {
        ivRight.setVisibility(VISIBLE);
        tvRight.setVisibility(GONE);
        ivRight.setImageDrawable(ContextCompat.getDrawable(context, rightImgId));
        return this;
    }

    /**
     * 设置左面图片
     *
     * @param leftImgRes
     * @return
     */
    public CustomTitleView setTitleLeftImage(int leftImgRes) {
        // Only the drawable changes; ivLeft's visibility stays as the layout defines it.
        ivLeft.setImageDrawable(ContextCompat.getDrawable(context, leftImgRes));
        return this;
    }

    /**
     * 设置左边文案容器文字
     *
     * @param left
     * @return
     */
    public CustomTitleView setTitleLeftText(String left) {
        tvLeft.setText(left);
        return this;
    }

    /**
     * 设置左边文案容器文字(加粗风格,单独处理)
     * @param left
     * @return
     */
    public CustomTitleView setTitleLeftTextStyle(String left) {
        tvLeft.setText(left);
        tvLeft.getPaint().setFakeBoldText(true);
        return this;
    }


    /**
     * 设置左边文案容器文字颜色
     *
     * @param leftColor
     * @return
     */
    public CustomTitleView setTitleLeftTextColor(int leftColor) {
        tvLeft.setTextColor(ContextCompat.getColor(context, leftColor));
        return this;
    }

    /**
     * 隐藏左边文案容器文字
     *
     * @return
     */
    public CustomTitleView hideLeftText() {
        tvLeft.setVisibility(GONE);
        return this;
    }

    /**
     * 显示左边文案容器文字
     *
     * @return
     */
    public CustomTitleView showLeftText() {
        tvLeft.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 隐藏标题栏下面线
     *
     * @return
     */
    public CustomTitleView hideTitleLine() {
        line.setVisibility(GONE);
        return this;
    }

    /**
     * 显示标题栏下面线
     *
     * @return
     */
    public CustomTitleView showTitleLine() {
        line.setVisibility(VISIBLE);
        return this;
    }

    /**
     * 设置标题背景颜色
     *
     * @param backgroundColor
     */
    public void setTitleBackgroundColor(int backgroundColor) {
        // The colour goes on this outer layout, and the inflated child is made transparent so the
        // outer colour shows through.
        setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.tran));
    }

    /**
     * 设置标题背景资源
     *
     * @param backgroundRes
     */
    public void setTitleBackgroundResource(int backgroundRes) {
        setBackgroundResource(backgroundRes);
        rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.tran));
    }

    /**
     * 设置标题栏中间图片
     *
     * @param resId
     * @return
     */
    public CustomTitleView setTitleImage(int resId){
        // This shows ivTitle but does not hide tvTitle; call hideTitleText to show the image
        // alone.
        showTitleImage();
        ivTitle.setImageResource(resId);

        return this;
    }

    /**
     * 设置标题栏中间圆形图片
     *
     * @param context
     * @param titleImgUrl
     * @return
     */
    public CustomTitleView setTitleImage(Context context, String titleImgUrl){
        // A null or empty URL keeps whatever image is already shown. The context parameter hides
        // the field of the same name.
        if (StringUtils.isEmpty(titleImgUrl))
            return this;

        //防止图片闪烁
        if (StringUtils.isEmpty(this.titleImgUrl) || !titleImgUrl.equals(this.titleImgUrl)) {
            this.titleImgUrl = titleImgUrl;
            GlideManager.loadCircleImage(context, titleImgUrl, ivTitle);
        }

        return this;
    }

    /**
     * 显示标题栏图片
     */
    public void showTitleImage(){
        ivTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏标题栏图片
     */
    public void hideTitleImage(){
        ivTitle.setVisibility(View.GONE);
    }

    /**
     * 设置标题文字透明度
     *
     * @param alpha
     * @return
     */
    public CustomTitleView setTitleTextAlpha(float alpha){
        tvTitle.setAlpha(alpha);
        return this;
    }

    /**
     * 设置图片总透明度
     *
     * @param alpha
     * @return
     */
    public CustomTitleView setTitleImageAlpha(float alpha){
        // Converts alpha from 0..1 to 0..255; 0.5 gives 127 because the cast truncates 127.5. Only
        // the image is faded, unlike setTitleTextAlpha, which fades the whole TextView.
        ivTitle.setImageAlpha((int)(alpha*255));
        return this;
    }
}
