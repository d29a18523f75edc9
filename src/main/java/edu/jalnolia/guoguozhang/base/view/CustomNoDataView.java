/*
 * Empty-state placeholder that inflates view_custom_no_data into itself, holding an image, a
 * message and a refresh text. The setters return this so calls can be chained. Clicking the
 * refresh text goes through a click listener that reads the refresh-listener field at click time,
 * so setRefreshClickListener and setNoDataRefreshText can be called in either order. show and hide
 * toggle the whole placeholder.
 */
package edu.jalnolia.guoguozhang.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.utils.StringUtils;

public class CustomNoDataView extends RelativeLayout {

    private ImageView ivNoData;
    private TextView tvNoDataToast;
    private TextView tvNoDataRefresh;
    private OnRefreshClickListener onRefreshClickListener;

    public CustomNoDataView(Context context) {
        this(context, null);
    }

    public CustomNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children to this view, so the
        // returned view is this and the lookups below search its own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_no_data, this);

        ivNoData = view.findViewById(R.id.iv_no_data);
        tvNoDataToast = view.findViewById(R.id.tv_no_data);
        tvNoDataRefresh = view.findViewById(R.id.tv_refresh);
    }

    /**
     * @param resId 无数据时ImageView的图片资源，不设置，传0
     * @return
     */
    public CustomNoDataView setNoDataImageResource(int resId){
        // Passing 0 selects the default icon_no_internet drawable instead of leaving the previous
        // image.
        if (resId != 0) {
            ivNoData.setImageResource(resId);
        } else {
            ivNoData.setImageResource(R.drawable.icon_no_internet);
        }

        return this;
    }

    /**
     * @param text 无数据时提示文案，不设置，传null
     * @return
     */
    public CustomNoDataView setNoDataToastText(String text) {
        // A null or empty text hides the message rather than showing a blank line.
        if (StringUtils.isEmpty(text)) {
            tvNoDataToast.setVisibility(View.GONE);
        } else {
            tvNoDataToast.setVisibility(View.VISIBLE);
            tvNoDataToast.setText(text);
        }

        return this;
    }

    /**
     * @param text 无数据时点击刷新的文案，不设置，传null
     * @return
     */
    public CustomNoDataView setNoDataRefreshText(String text) {
        if (StringUtils.isEmpty(text)) {
            tvNoDataRefresh.setVisibility(View.GONE);
        } else {
            tvNoDataRefresh.setVisibility(View.VISIBLE);
            tvNoDataRefresh.setText(text);

            // The click handler is attached only when the text is non-empty; it does nothing while
            // no refresh listener is set.
            tvNoDataRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRefreshClickListener != null)
                        onRefreshClickListener.onRefreshClick();
                }
            });
        }

        return this;
    }

    /**
     * @param l 无数据时点击刷新的点击回调，不设置，传null
     * @return
     */
    public CustomNoDataView setRefreshClickListener(OnRefreshClickListener l){
        // Null is accepted and turns refresh clicks into no-ops.
        onRefreshClickListener = l;

        return this;
    }

    public void show(){
        setVisibility(View.VISIBLE);
    }

    public void hide(){
        setVisibility(View.GONE);
    }

    /**
     * The hide and show helpers below change only visibility and keep the text or image already
     * set.
     */
    public CustomNoDataView hideNoDataImage() {
        ivNoData.setVisibility(View.GONE);

        return this;
    }

    public CustomNoDataView hideNoDataToast() {
        tvNoDataToast.setVisibility(View.GONE);

        return this;
    }

    public CustomNoDataView hideNoDataRefresh() {
        tvNoDataRefresh.setVisibility(View.GONE);

        return this;
    }

    public CustomNoDataView showNoDataImage() {
        ivNoData.setVisibility(View.VISIBLE);

        return this;
    }

    public CustomNoDataView showNoDataToast() {
        tvNoDataToast.setVisibility(View.VISIBLE);

        return this;
    }

    public CustomNoDataView showNoDataRefresh() {
        tvNoDataRefresh.setVisibility(View.VISIBLE);

        return this;
    }

    public interface OnRefreshClickListener{
        void onRefreshClick();
    }
}
