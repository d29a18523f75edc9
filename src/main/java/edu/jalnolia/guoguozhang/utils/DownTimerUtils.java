/*
 * Wraps CountDownTimer so callers get whole seconds left instead of milliseconds. The interval,
 * total and callback are fixed at construction. start can be called again to restart from the full
 * total, and cancel stops callbacks. Only the timer held in mTimer is live at any moment.
 */
package edu.jalnolia.guoguozhang.utils;

import android.os.CountDownTimer;

/**
 * 倒计时工具（如验证码重新获取），回调在创建它的线程（主线程）
 */
public class DownTimerUtils {
    private final long mIntervalMillis;
    private final long mTotalMillis;
    private final DownTimerCallBack mCallBack;
    private CountDownTimer mTimer;

    /**
     * @param intervalSec 间隔秒数
     * @param totalSec    总秒数
     * @param callBack    回调
     */
    public DownTimerUtils(int intervalSec, int totalSec, DownTimerCallBack callBack) {
        // Multiplying by 1000L widens to long before the product, so large second counts can't
        // overflow int.
        mIntervalMillis = intervalSec * 1000L;
        mTotalMillis = totalSec * 1000L;
        mCallBack = callBack;
    }

    /**
     * 从总秒数开始倒计时，正在进行的倒计时会先取消
     */
    public void start() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The callback is called without a null check, so callBack must not be null.
        mTimer = new CountDownTimer(mTotalMillis, mIntervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 四舍五入到整秒：60 秒的倒计时依次回调 60、59 …… 1
                mCallBack.onTick((int) ((millisUntilFinished + 500) / 1000));
            }

            @Override
            public void onFinish() {
                mCallBack.onFinish();
            }
        };
        mTimer.start();
    }

    /**
     * 取消倒计时，不再回调
     */
    public void cancel() {
        // Does nothing before the first start.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * 倒计时回调
     */
    public interface DownTimerCallBack {
        /**
         * @param seconds 剩余秒数
         */
        void onTick(int seconds);

        void onFinish();
    }
}
