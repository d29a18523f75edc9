/*
 * Shows a confirm dialog with an optional title, a message, and cancel, confirm and close
 * controls. The constructor takes the message and listener. setTitle must be called before the
 * dialog is first shown, because onCreate reads title only once, when it builds the layout. All
 * three controls route to the one onClick, which may notify the listener and always dismisses.
 */
package edu.jalnolia.guoguozhang.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jinneng.edu.R;

/**
 * 通用提示弹框：标题 + 内容 + 取消/确定，点击按钮回调后关闭
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String title;
    private String content;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * 设置题目
     *
     * @param title 题目
     * @return 当前弹框
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 关闭窗口的回调接口
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comfirm);
        // Touches outside the window don't close it, but the back key still can because cancelable
        // is left at its default. That path calls no listener.
        setCanceledOnTouchOutside(false);
        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
        ((TextView) findViewById(R.id.tv_msg)).setText(content);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * 确定回调 true，取消回调 false，右上角关闭不回调
     */
    @Override
    public void onClick(View v) {
        if (listener != null && v.getId() != R.id.iv_close) {
            listener.onClick(this, v.getId() == R.id.tv_confirm);
        }
        // Dismissal runs after the listener returns, so the listener still sees the dialog
        // showing.
        dismiss();
    }
}
