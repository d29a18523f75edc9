/*
 * Wraps the user's message list. Each message carries its own read flag, which the app can change
 * locally through the one setter.
 */
package edu.jalnolia.guoguozhang.bean.mybean;

import java.util.List;

/**
 * 我的消息 (newapi/msg/getUserMsg 的 data)。
 */
public class GetUserMsgData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /** isRead: 0 未读, 1 已读; times 为毫秒。 */
    public static class ListBean {
        private int mid;
        private String title;
        private String content;
        private long times;
        private int isRead;

        public int getMid() {
            return mid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getTimes() {
            return times;
        }

        public int getIsRead() {
            return isRead;
        }

        /**
         * The only mutable field, so a list can mark a row read (1) without reloading.
         */
        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
