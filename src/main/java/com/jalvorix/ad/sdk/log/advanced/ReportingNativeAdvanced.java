/*
 * Decorates a native ad so its click and show events are logged. Registering the ad view swaps the
 * caller's listener for a ReportingInteractionListener, while every other call goes straight to
 * the wrapped ad; wrapAll applies this decoration to a whole list.
 */
package com.jalvorix.ad.sdk.log.advanced;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.log.AdLogger;

import java.util.ArrayList;
import java.util.List;

public class ReportingNativeAdvanced extends JalvoRixNativeAdvancedDelegate {
  private AdLogger counter;
  private AdLogger reporter;

  public ReportingNativeAdvanced(AdLogger logger, JalvoRixNativeAdvanced target) {
    super(target);
    // The same logger fills both the reporter and counter roles, so one AdLogger receives both the
    // record call and the report call for each event.
    this.reporter = logger;
    this.counter = logger;
  }

  @Override
  public void registerViewForInteraction(@NonNull ViewGroup adView, @Nullable View mediaView,
                                         ZCNativeInteractionAdvancedListener listener) {
    super.registerViewForInteraction(adView, mediaView,
        new ReportingInteractionListener(listener, this.reporter, this.counter));
  }

  public static List<JalvoRixNativeAdvanced> wrapAll(AdLogger reporter,
                                                    List<JalvoRixNativeAdvanced> originalList) {
    // A null list yields null rather than an empty list; null elements are wrapped as they are.
    if (originalList == null) {
      return null;
    }
    List<JalvoRixNativeAdvanced> result = new ArrayList<>();
    for (JalvoRixNativeAdvanced org : originalList) {
      result.add(new ReportingNativeAdvanced(reporter, org));
    }
    return result;
  }
}
