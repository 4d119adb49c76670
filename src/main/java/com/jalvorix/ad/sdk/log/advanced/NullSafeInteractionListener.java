/*
 * Wraps an interaction listener so each of the three callbacks is forwarded only when a listener
 * was supplied, letting callers pass null without guarding each call; subclasses call super first
 * and then add their own work.
 */
package com.jalvorix.ad.sdk.log.advanced;

import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;

public class NullSafeInteractionListener implements ZCNativeInteractionAdvancedListener {
  /**
   * May be null; every callback checks it before forwarding.
   */
  final ZCNativeInteractionAdvancedListener listener;

  public NullSafeInteractionListener(ZCNativeInteractionAdvancedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onAdClicked(JalvoRixNativeAdvanced data) {
    if (this.listener != null) {
      this.listener.onAdClicked(data);
    }

  }

  @Override
  public void onAdShow(JalvoRixNativeAdvanced data) {
    if (this.listener != null) {
      this.listener.onAdShow(data);
    }

  }

  @Override
  public void onADError(int errorCode, String message) {
    if (this.listener != null) {
      this.listener.onADError(errorCode, message);
    }

  }
}
