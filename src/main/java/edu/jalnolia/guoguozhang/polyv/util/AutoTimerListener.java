package edu.jalnolia.guoguozhang.polyv.util;

/**
 * AutoTimerTools 倒计时回调（主线程）
 */
public interface AutoTimerListener {

    /**
     * 倒计时结束
     *
     * @param time 剩余秒数，即 "0"
     */
    void timeEnd(String time);

    /**
     * 每秒回调一次
     *
     * @param time 剩余秒数
     */
    void timeCount(String time);

    /**
     * 倒计时开始
     */
    void timeStart();
}
