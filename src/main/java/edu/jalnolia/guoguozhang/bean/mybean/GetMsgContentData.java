package edu.jalnolia.guoguozhang.bean.mybean;

/**
 * 消息详情 (newapi/msg/getMsgContent 的 data)。content 为 HTML, times 为毫秒。
 */
public class GetMsgContentData {
    private String title;
    private String content;
    private long times;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTimes() {
        return times;
    }
}
