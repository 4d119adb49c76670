/*
 * Forwards analytics calls to the TalkingData game-analytics and ad-tracking SDKs. initSdk
 * initialises JLibrary and then both SDKs with the channel that ChannelReader returns. The other
 * methods report account logins, registrations, custom events and deep links to those SDKs.
 */
package org.cocos2dx.javascript;

import android.content.Context;

import com.a.a.b.ChannelReader;
import com.bun.miitmdid.core.JLibrary;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TDUtils {

	public static void initSdk(Context context) {
		try {
			// A failure here is caught, so the TalkingData setup below still runs.
			JLibrary.InitEntry(context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The same channel goes to both SDKs, so both attribute events to it.
		String channel = ChannelReader.getChannel(context.getApplicationContext());

				TalkingDataGA.init(context,
				    "YOUR_TALKINGDATA_GA_APP_ID",
				    channel);

				TalkingDataAppCpa.init(context,
							"YOUR_TALKINGDATA_CPA_APP_ID",
						        channel);
	}

	/**
	 * The account is always marked REGISTERED and onLogin is always sent; isRegister only adds the
	 * onRegister event.
	 */
	public static void SubmitUserInfo(String accountId, String accountName,int level,boolean isRegister) {
		TDGAAccount account=TDGAAccount.setAccount(accountId);
		account.setAccountType(TDGAAccount.AccountType.REGISTERED);
		account.setAccountName(accountName);
		account.setLevel(level);
		account.setGender(TDGAAccount.Gender.UNKNOW);
		// Gender, age and game server are fixed values and are not taken from the caller.
		account.setAge(0);
		account.setGameServer("general");

		TalkingDataAppCpa.onLogin(accountId);
		if(isRegister){
			TalkingDataAppCpa.onRegister(accountId);
		}
	}

	public static void SubmitCustomAdInfo(int adid){

	}

	/**
	 * Copies only the top-level JSON keys into the map; for example '{"a":1,"b":"x"}' gives {a=1,
	 * b="x"}, and nested objects stay JSONObject values. When parsing fails, the event is still
	 * sent with whatever keys were copied, possibly none.
	 */
	public static void SubmitCustomInfo(String event, String eventParam) {
		Map<String, Object> eventMap = new HashMap<>();

		try {
			JSONObject eventData = new JSONObject(eventParam);

			Iterator<String> nameItr = eventData.keys();
			while(nameItr.hasNext()) {
				String key = nameItr.next();
				Object value = eventData.get(key);

				eventMap.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		TalkingDataGA.onEvent(event, eventMap);
	}

	public static void OnReceiveDeepLink(String url){
		TalkingDataAppCpa.onReceiveDeepLink(url);
	}
}
