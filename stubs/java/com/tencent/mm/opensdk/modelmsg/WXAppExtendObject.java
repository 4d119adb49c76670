/*
 * Stand-in for the WeChat OpenSDK's app message object: the app's own data in a message.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
}
