/*
 * Builds and sends WeChat OpenSDK requests. registerApp registers the app ID, and createAPI
 * returns a handle that sendAuthReq and share send their requests through. share builds a webpage
 * message with a 150×150 thumbnail, which bmpToByteArray encodes as PNG bytes.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minelio.tank.R;

import java.io.ByteArrayOutputStream;

public class WXUtils {

	public static void registerApp(Context context) {
		// This handle is used only for registration and then dropped; createAPI makes a separate
		// one for sending.
		IWXAPI api = WXAPIFactory.createWXAPI(context, WXConstants.APP_ID, true);
		api.registerApp(WXConstants.APP_ID);
	}

	public static IWXAPI createAPI(Context context) {
		return WXAPIFactory.createWXAPI(context, WXConstants.APP_ID, true);
	}

	public static void sendAuthReq(IWXAPI wxapi) {
		final SendAuth.Req req = new SendAuth.Req();
		// Asks for the user-info scope.
		req.scope = "snsapi_userinfo";
		req.state = "tankforce123456";
		wxapi.sendReq(req);
	}

	public static void share(IWXAPI wxapi, Activity activity) {
		WXWebpageObject webpage = new WXWebpageObject();  
        webpage.webpageUrl = "https://a.app.qq.com/o/simple.jsp?pkgname=com.minelio.tank";  

		WXMediaMessage msg = new WXMediaMessage(webpage);  
		msg.title = "天降红包不停歇！尽在新坦克大战！";  
        msg.description = "现金红包等你来领！";  
        
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share);  
		// The original bitmap is not recycled here; only the scaled copy is, through the true flag
		// on the next line.
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);  

		msg.thumbData = bmpToByteArray(thumbBmp, true);  // 设置缩略图 

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");  
		req.message = msg;
		req.scene = 0; // 好友列表，1为朋友圈
				
		req.userOpenId = "xxxxxdfs";  
		
		// 调用api接口，发送数据到微信  
        wxapi.sendReq(req); 
	}

	private static String buildTransaction(final String type) {
		// Produces "webpage" followed by the current millisecond count, for example; a null type
		// yields the bare count.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {  
        ByteArrayOutputStream output = new ByteArrayOutputStream();  
        // PNG is lossless, so the quality value 100 has no effect. Compression happens before
        // recycle because a recycled bitmap can no longer be read, and callers passing true must
        // not use bmp afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);   
        if (needRecycle) {  
            bmp.recycle();  
        }  
        
        byte[] result = output.toByteArray();  
        try {  
            output.close();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        
        return result;  
    }  
}
