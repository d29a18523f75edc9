/*
 * Empty subclass of the JPush common service that inherits all of its behavior unchanged.
 */
package edu.jalnolia.guoguozhang.push;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
