/*
 * Logs a notification deep-link result by passing the notification id and status to AdApi.log
 * under the "notification" event.
 */
package com.jalvorix.ad.sdk.api.strategyrequest;

import android.content.Context;

import com.jalvorix.ad.sdk.api.AdApi;

/**
 * 通知栏深链结果上报: 1 目标应用已运行, 3 未运行或失败
 */
public class StrategyReporter {

    public static void report(Context context, String notificationId, int status) {
        AdApi.log(context, "notification", "id", notificationId, "status", status);
    }
}
