/*
 * Stand-in for the WeChat OpenSDK's request from WeChat asking the app for a message, read from
 * the Intent's extras.
 */
package com.tencent.mm.opensdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class GetMessageFromWX {

    public static class Req extends BaseReq {
        public Req(Bundle extras) {
            transaction = extras.getString("wx_transaction");
        }

        @Override
        public int getType() {
            return ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX;
        }
    }
}
