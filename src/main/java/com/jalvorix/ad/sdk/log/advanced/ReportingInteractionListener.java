/*
 * Adds logging on top of the null-safe forwarding. On each click or show, the event first goes to
 * the wrapped listener. Then, unless the ad's source equals one fixed string, the counter records
 * the event and the reporter receives the first image URL and the ad id. Either logger may be null
 * and is then skipped.
 */
package com.jalvorix.ad.sdk.log.advanced;

import android.text.TextUtils;

import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.log.AdLogger;
import com.jalvorix.ad.sdk.util.CollectionUtils;

public class ReportingInteractionListener extends NullSafeInteractionListener {
  private AdLogger reporter;
  private AdLogger counter;

  public ReportingInteractionListener(ZCNativeInteractionAdvancedListener listener,
                                      AdLogger reporter, AdLogger counter) {
    super(listener);
    this.reporter = reporter;
    this.counter = counter;
  }

  @Override
  public void onAdClicked(JalvoRixNativeAdvanced data) {
    super.onAdClicked(data);

    // Events whose source matches this literal still reach the app's listener through super, but
    // they are neither counted nor reported.
    if (TextUtils.equals("\u62db\u5f69\u805a\u5408", data.getSource())) {
      return;
    }

    if (this.counter != null) {
      this.counter.recordClick();
    }

    if (this.reporter != null) {
      this.reporter.reportClick(this.getFirstImageUrl(data), data.getId());
    }

  }

  @Override
  public void onAdShow(JalvoRixNativeAdvanced data) {
    super.onAdShow(data);

    if (TextUtils.equals("\u62db\u5f69\u805a\u5408", data.getSource())) {
      return;
    }

    if (this.counter != null) {
      this.counter.recordShow();
    }

    if (this.reporter != null) {
      this.reporter.reportShow(this.getFirstImageUrl(data), data.getId());
    }

  }

  private String getFirstImageUrl(JalvoRixNativeAdvanced data) {
    // Returns an empty string when the list has no entries, so the reporter gets a string instead
    // of an IndexOutOfBoundsException; otherwise returns the first entry.
    return CollectionUtils.isEmpty(data.getImageList()) ? "" : data.getImageList().get(0);
  }
}
