/*
 * Counts down whole seconds on the main looper through one lazily created shared instance, so a
 * second caller's setTimes or listener replaces the first one's. Callers set times, once-mode and
 * a listener, then call timerStart. Each tick lowers mRemaining by one and reschedules itself
 * while it stays above zero.
 */
package edu.jalnolia.guoguozhang.polyv.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒级倒计时（如启动页“跳过 3”），回调都在主线程
 */
public class AutoTimerTools {
    private static AutoTimerTools sInstance;
    private Handler mHandler;
    private AutoTimerListener mListener;
    private boolean mIsOnce = true;
    private int mTimes;
    private int mRemaining;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // With times 3, start reports 3, the ticks report 2 and then 1, and the third tick
            // reaches 0 and calls timeEnd instead.
            mRemaining--;
            if (mRemaining > 0) {
                if (mListener != null) {
                    mListener.timeCount(String.valueOf(mRemaining));
                }
                mHandler.postDelayed(this, 1000);
                return;
            }
            if (mListener != null) {
                mListener.timeEnd("0");
            }
            // 不是只执行一次时重新开始
            if (!mIsOnce) {
                timerStart();
            }
        }
    };

    public static synchronized AutoTimerTools getInstance() {
        if (sInstance == null) {
            sInstance = new AutoTimerTools();
        }
        return sInstance;
    }

    /**
     * @param isOnce true 只倒计时一次，false 结束后重新开始
     */
    public void setIsOnce(boolean isOnce) {
        mIsOnce = isOnce;
    }

    /**
     * @param times 倒计时秒数
     */
    public void setTimes(int times) {
        mTimes = times;
    }

    public void setAutoTimerListener(AutoTimerListener listener) {
        mListener = listener;
    }

    /**
     * 开始倒计时：先回调 timeStart 和 timeCount(总秒数)，之后每秒 timeCount，到 0 时 timeEnd；
     * 正在进行的倒计时会先停止
     */
    public void timerStart() {
        timerStop();
        // A fresh Handler is made on each start; the timerStop call just before removed the
        // pending tick from the previous one.
        mHandler = new Handler(Looper.getMainLooper());
        mRemaining = mTimes;
        if (mListener != null) {
            mListener.timeStart();
            mListener.timeCount(String.valueOf(mRemaining));
        }
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * 停止倒计时，不再回调
     */
    public void timerStop() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
        }
    }
}
