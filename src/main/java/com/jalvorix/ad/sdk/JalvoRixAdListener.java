/*
 * Adds ad shown and ad click callbacks to the failure callback of AdListener.
 */
package com.jalvorix.ad.sdk;

public interface JalvoRixAdListener extends AdListener {

    void onAdShown();

    void onAdClick();
}
