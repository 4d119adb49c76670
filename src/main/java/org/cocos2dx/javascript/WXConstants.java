/*
 * Holds the app ID that WXUtils uses to create and register the WeChat API.
 */
package org.cocos2dx.javascript;

public class WXConstants {
	public static String APP_ID = "YOUR_WECHAT_APP_ID";	
}
