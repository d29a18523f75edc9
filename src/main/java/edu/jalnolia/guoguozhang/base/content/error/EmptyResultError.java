/*
 * Exception without a message, raised when a success response lacks usable data.
 */
package edu.jalnolia.guoguozhang.base.content.error;

public class EmptyResultError extends Exception{

    public EmptyResultError() {
    }
}
