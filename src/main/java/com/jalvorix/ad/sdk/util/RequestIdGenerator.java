/*
 * Builds request ids from the code id, a dash and a random UUID with its dashes removed, so "abc"
 * gives "abc-" followed by 32 hex characters, and the context is not used.
 */
package com.jalvorix.ad.sdk.util;

import android.content.Context;

import java.util.UUID;

public class RequestIdGenerator {

    private static final RequestIdGenerator instance = new RequestIdGenerator();

    public static RequestIdGenerator getInstance() {
        return instance;
    }

    /** 每次调用返回新的请求id */
    public String generate(Context context, String codeId) {
        return codeId + "-" + UUID.randomUUID().toString().replace("-", "");
    }
}
