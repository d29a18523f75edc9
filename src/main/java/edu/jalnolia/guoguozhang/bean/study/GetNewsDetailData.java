package edu.jalnolia.guoguozhang.bean.study;

/**
 * 资讯详情 (newapi/news/getNewsDetail 的 data)。content 为 HTML, times 为毫秒。
 */
public class GetNewsDetailData {
    private String title;
    private long times;
    private String content;

    public String getTitle() {
        return title;
    }

    public long getTimes() {
        return times;
    }

    public String getContent() {
        return content;
    }
}
