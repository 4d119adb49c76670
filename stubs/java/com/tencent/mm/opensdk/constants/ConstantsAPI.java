/*
 * Stand-in for the WeChat OpenSDK's command types (a sign-in service, not rebuilt): the kinds of
 * request and response that pass between the app and WeChat.
 */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_GETMESSAGE_FROM_WX = 3;
    int COMMAND_SHOWMESSAGE_FROM_WX = 4;
}
