/*
 * Shows an upgrade prompt with a message and confirm and cancel buttons. Texts are stored by the
 * constructors and the chainable setters, and initView applies them only when onCreate runs, so
 * they must be set before the dialog is first shown. Tapping either button reports confirm as true
 * or false to the optional OnCloseListener and then dismisses the dialog.
 */
package edu.jalnolia.guoguozhang.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jinneng.edu.R;

/**
 * 升级弹框
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String title;
    private String content;
    private String negativeName;
    private String positiveName;
    private TextView submitTxt;
    private TextView cancelTxt;

    public UpdateDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Only this constructor and the listener one set the message; UpdateDialog(Context) and the
     * cancelable constructor leave content null.
     */
    public UpdateDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public UpdateDialog(Context context, int themeResId, String content, final OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected UpdateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * 设置题目
     *
     * @param title 题目
     * @return 当前弹框
     */
    public UpdateDialog setTitle(String title) {
        // Overloads Dialog.setTitle(CharSequence) for String arguments; it only stores the text
        // and returns this for chaining.
        this.title = title;
        return this;
    }

    /**
     * 设置确定按钮
     *
     * @param name 按钮文字
     * @return 当前弹框
     */
    public UpdateDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    /**
     * 设置取消按钮
     *
     * @param name 按钮文字
     * @return 当前弹框
     */
    public UpdateDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    /**
     * 关闭窗口的回调接口
     */
    public interface OnCloseListener {
        /**
         * confirm is true for the submit button and false for the cancel button.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    private OnCloseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_upgrade);
        // Touches outside the window don't close it, while the back key still cancels without
        // calling the listener.
        setCanceledOnTouchOutside(false);
        initView();

    }

    /**
     * 初始化view的控件
     */
    private void initView() {
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        TextView contentTxt = findViewById(R.id.content);
        cancelTxt = findViewById(R.id.cancel_pop);
        cancelTxt.setOnClickListener(this);

        // 设置显示内容
        contentTxt.setText(content);
        // Null or empty names keep the button text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_pop:
                if (listener != null) {
                    // The listener runs before dismiss, so it still sees the dialog showing and
                    // can act on it.
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;
        }
    }
}
