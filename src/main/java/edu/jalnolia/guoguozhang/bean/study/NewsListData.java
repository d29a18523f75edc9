/*
 * Wraps one list of read-only news rows; the cell style depends on whether a row has a picture.
 */
package edu.jalnolia.guoguozhang.bean.study;

import java.util.List;

/**
 * 热点资讯 (newapi/news/getNewsList 的 data)。
 */
public class NewsListData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** pic 为空串时显示无图样式; times 为毫秒。 */
    public static class ListBean {
        private int id;
        private String title;
        /**
         * The empty string is the documented no-picture case; checking for null as well covers
         * rows where the field is absent.
         */
        private String pic;
        private int readCount;
        private long times;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public int getReadCount() {
            return readCount;
        }

        public long getTimes() {
            return times;
        }
    }
}
