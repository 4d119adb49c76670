/*
 * Stand-in for the WeChat OpenSDK's request from WeChat to show an app message that a user
 * opened, read from the Intent's extras.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class ShowMessageFromWX {

    public static class Req extends BaseReq {
        public WXMediaMessage message;

        public Req(Bundle extras) {
            WXAppExtendObject object = new WXAppExtendObject();
            object.extInfo = extras.getString("wx_ext_info");
            object.filePath = extras.getString("wx_file_path");
            message = new WXMediaMessage(object);
            message.title = extras.getString("wx_title");
            message.description = extras.getString("wx_description");
            transaction = extras.getString("wx_transaction");
        }

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX;
        }
    }
}
