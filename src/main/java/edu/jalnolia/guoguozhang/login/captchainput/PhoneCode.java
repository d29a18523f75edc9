/*
 * Code entry widget that shows four digit boxes and lays a full-size transparent EditText over
 * them to take keyboard input. Each text change copies the text into the boxes, one character per
 * box. Once four digits are present, the registered callback fires; getPhoneCode reads the text
 * straight from the EditText.
 */
package edu.jalnolia.guoguozhang.login.captchainput;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import edu.jalnolia.guoguozhang.utils.DensityUtils;

/**
 * 验证码输入框：一排数字格子，上面盖一个透明的 EditText 接收输入；
 * 4 位数字都输入后回调 PhoneCodeCallback
 */
public class PhoneCode extends FrameLayout {
    /**
     * 验证码位数
     */
    private static final int CODE_LENGTH = 4;
    /**
     * Sized by CODE_LENGTH, so changing that constant changes both the box count and the input
     * limit.
     */
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private final EditText mEditText;
    private PhoneCodeCallback mCallback;

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48 dp squares with 8 dp margins on each side make the row 4 × 64 = 256 dp wide.
        int size = DensityUtils.dip2px(context, 48);
        int margin = DensityUtils.dip2px(context, 8);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            GradientDrawable box = new GradientDrawable();
            box.setStroke(DensityUtils.dip2px(context, 1), Color.parseColor("#CCCCCC"));
            box.setCornerRadius(DensityUtils.dip2px(context, 4));
            mBoxes[i] = new TextView(context);
            mBoxes[i].setBackground(box);
            mBoxes[i].setGravity(Gravity.CENTER);
            mBoxes[i].setTextColor(Color.parseColor("#333333"));
            mBoxes[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(mBoxes[i], lp);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 透明的输入框盖在格子上，文字由格子显示
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps input at CODE_LENGTH characters, so every box index in afterTextChanged stays in
        // range.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setBackground(null);
        // Hides the typed digits, which the boxes show instead; the hidden cursor and disabled
        // long-click keep the overlay from showing through.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setLongClickable(false);
        // Added after the row, so it sits on top and gets the touches over the boxes.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // Rewrites every box and blanks the ones past the end, so a deleted digit's
                    // box clears too; "12" fills boxes 0 and 1 and blanks 2 and 3.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Fires on any change that leaves exactly four digits, not only the first time,
                // and does nothing if no callback is set.
                if (s.length() == CODE_LENGTH && mCallback != null) {
                    mCallback.callback();
                }
            }
        });
    }

    /**
     * 设置输入完成的回调
     */
    public void setPhoneCodewCallback(PhoneCodeCallback callback) {
        mCallback = callback;
    }

    /**
     * 已输入的验证码
     */
    public String getPhoneCode() {
        // May hold fewer than four digits if called before input is complete.
        return mEditText.getText().toString();
    }

    /**
     * 验证码输入完成回调
     */
    public interface PhoneCodeCallback {
        void callback();
    }
}
