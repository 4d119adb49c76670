/*
 * Stand-in for the InMobi ad network's setup (com.inmobi.sdk.InMobiSdk), an ad service (its served jar
 * fails the JVM's verifier): the account id is kept for the loads.
 */
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {

    private static String accountId;

    public static void init(Context context, String account) {
        accountId = account;
    }

    public static String getAccountId() {
        return accountId;
    }
}
