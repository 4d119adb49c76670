/*
 * Holds the reply's Status; getMessage returns null when no status has been set.
 */
package com.jalvorix.ad.sdk.api.bean;

/**
 * 接口返回的基类, status.code 为 20000 时成功
 */
public class ResponseBase {

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getMessage() {
        return status == null ? null : status.getMessage();
    }
}
