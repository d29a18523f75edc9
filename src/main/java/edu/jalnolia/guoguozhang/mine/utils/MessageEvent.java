/*
 * Immutable holder for one string, passed as an event; the value is fixed when it is constructed.
 */
package edu.jalnolia.guoguozhang.mine.utils;

/**
 * EventBus 消息：新的昵称
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
