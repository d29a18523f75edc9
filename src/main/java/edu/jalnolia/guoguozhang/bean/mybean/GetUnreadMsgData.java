package edu.jalnolia.guoguozhang.bean.mybean;

/**
 * 未读消息数 (newapi/msg/getUnreadMsg 的 data)。
 */
public class GetUnreadMsgData {
    private int count;

    public int getCount() {
        return count;
    }
}
