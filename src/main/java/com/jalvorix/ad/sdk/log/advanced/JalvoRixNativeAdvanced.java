/*
 * Defines the data a native ad exposes: text, source, icon, images, an id and two integer modes.
 * It also declares lifecycle calls and a hook that binds an ad view, so the supplied listener
 * receives click, show and error callbacks.
 */
package com.jalvorix.ad.sdk.log.advanced;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;

import java.util.List;

public interface JalvoRixNativeAdvanced {
  String getTitle();

  String getDesc();

  String getSource();

  String getIconUrl();

  List<String> getImageList();

  int getId();

  int getInteractionType();

  int getImageMode();

  void resume();

  void destroy();

  ViewGroup getOriginalView();

  View getMediaView(boolean valid);

  void registerViewForInteraction(@NonNull ViewGroup adView, @Nullable View mediaView,
                                  ZCNativeInteractionAdvancedListener listener);
}
