/*
 * Immutable holder for one string, passed as an event; the value is fixed when it is constructed.
 */
package edu.jalnolia.guoguozhang.mine.utils;

/**
 * EventBus 消息：新的头像地址
 */
public class MessageEventHead {
    private final String message;

    public MessageEventHead(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
