/*
 * Shows an upgrade notice the user can't dismiss: the back key and outside touches are disabled,
 * and the cancel control is hidden. Its only exit is the submit control. That control reports
 * confirm as true and leaves closing the dialog, if it happens at all, to the listener.
 */
package edu.jalnolia.guoguozhang.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jinneng.edu.R;

/**
 * 强制升级弹框：只有确定按钮，不能取消；点确定回调后弹框仍保留，必须升级
 */
public class ConstraintDialog extends Dialog {
    private String content;
    private OnCloseListener listener;

    public ConstraintDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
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
        setContentView(R.layout.pop_upgrade);
        // Both calls are needed: setCancelable blocks the back key, and setCanceledOnTouchOutside
        // blocks taps outside the window.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.cancel_pop).setVisibility(View.GONE);
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the submit tap does nothing, and the dialog can never
                // close.
                if (listener != null) {
                    listener.onClick(ConstraintDialog.this, true);
                }
            }
        });
    }
}
