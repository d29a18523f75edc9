/*
 * Shows a centered confirmation dialog without a title bar, 288 dp wide, whose message, button
 * texts and close icon can be changed through setters that return the dialog for chaining. Four
 * views dismiss it when tapped. The confirm and cancel views also pass the type chosen with
 * setDialogType to their listeners, so one listener can tell dialogs apart. Both constructors run
 * init, which creates the views, so the setters work right after construction.
 */
package edu.jalnolia.guoguozhang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.utils.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * Values for setDialogType; only TYPE_NO_WIFI changes the shown text, and either value is
     * passed back to the listeners unchanged.
     */
    public static final int TYPE_NO_WIFI = 0;
    public static final int TYPE_LOGOUT = 1;

    private Context context;
    private OnConfirmClickListener listener;
    private OnCancelClickListener cancelClickListener;
    private TextView tvMsg;
    private TextView tvRight;
    private ImageView imgClose;
    private TextView tvCancel;

    private TextView tv_title;
    private TextView tv_know;

    /**
     * Stays 0, which equals TYPE_NO_WIFI, when setDialogType is never called, so listeners then
     * receive 0.
     */
    private int type;

    private String message;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Must come before setContentView in init, since Android only accepts window feature
        // requests before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
    }

    public ConfirmDialog(@NonNull Context context, String message) {
        super(context);
        this.context = context;
        this.message = message;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        init();
        // Runs after init because tvMsg is only looked up there.
        tvMsg.setText(message);
    }

    private void init() {
        // Inflated with a null parent, so the dialog's size comes from the window attributes set
        // below rather than from the layout root.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comfirm, null);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is fixed at 288 dp, converted to pixels for this screen, while the height
        // follows the content.
        lp.width = DensityUtils.dip2px(context, 288);
        window.setAttributes(lp);
        //设置窗口背景透明
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // All four clickable views share onClick, which tells them apart by their id.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);
        view.findViewById(R.id.tv_know).setOnClickListener(this);

        tvMsg = view.findViewById(R.id.tv_msg);
        tv_title = view.findViewById(R.id.tv_title);
        tvRight = view.findViewById(R.id.tv_confirm);
        imgClose = view.findViewById(R.id.iv_close);
        tvCancel = view.findViewById(R.id.tv_cancel);

        tv_know = view.findViewById(R.id.tv_know);


    }

    public ConfirmDialog setDialogType(@Type int type) {
        return setDialogType(type, "");
    }

    public ConfirmDialog setDialogType(@Type int type, String str) {
        this.type = type;
        // Only the no-wifi type replaces the message; for TYPE_LOGOUT the text from the
        // constructor or the layout stays.
        if (type == TYPE_NO_WIFI) {
            tvMsg.setText("下载课程视频将消耗手机流量，确认下载吗？");
        }
        return this;
    }


    @Override
    public void onClick(View v) {
        // Every handled id dismisses first. Confirm and cancel then notify their listener, if one
        // is set, with the current type. The close icon and tv_know only dismiss.
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            
            case R.id.tv_confirm:
                dismiss();
                if (this.listener != null) {
                    listener.onConfirmClick(type);
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick(type);
                }
                break;
            case R.id.tv_know:
                dismiss();
                break;
        }
    }

    public void showClose() {
        imgClose.setVisibility(View.VISIBLE);
    }

    public void hideClose() {
        // GONE also frees the icon's space in the layout, unlike INVISIBLE.
        imgClose.setVisibility(View.GONE);
    }

    public ConfirmDialog setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog setOnCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public ConfirmDialog setRightText(String text) {
        tvRight.setText(text);
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(int type);
    }

    public interface OnCancelClickListener {
        void onCancelClick(int type);
    }

}
