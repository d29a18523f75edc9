/*
 * Empty subclass of the JPush message receiver that inherits all of its behavior unchanged.
 */
package edu.jalnolia.guoguozhang.push;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushReceiver extends JPushMessageReceiver {
}
