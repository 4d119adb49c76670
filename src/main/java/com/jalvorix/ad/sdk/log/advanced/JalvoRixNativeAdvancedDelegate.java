/*
 * Forwards every method of the native-ad interface unchanged to the instance given at
 * construction. A subclass can then override only the calls it wants to intercept and keep plain
 * pass-through for all the others.
 */
package com.jalvorix.ad.sdk.log.advanced;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;

import java.util.List;

public class JalvoRixNativeAdvancedDelegate implements JalvoRixNativeAdvanced {
  /**
   * Every method dereferences this directly, so it must be non-null before any call is made.
   */
  private JalvoRixNativeAdvanced target;

  public JalvoRixNativeAdvancedDelegate(JalvoRixNativeAdvanced target) {
    this.target = target;
  }

  @Override
  public String getTitle() {
    return this.target.getTitle();
  }

  @Override
  public String getDesc() {
    return this.target.getDesc();
  }

  @Override
  public String getSource() {
    return this.target.getSource();
  }

  @Override
  public String getIconUrl() {
    return this.target.getIconUrl();
  }

  @Override
  public List<String> getImageList() {
    return this.target.getImageList();
  }

  @Override
  public int getId() {
    return this.target.getId();
  }

  @Override
  public int getInteractionType() {
    return this.target.getInteractionType();
  }

  @Override
  public int getImageMode() {
    return this.target.getImageMode();
  }

  @Override
  public void resume() {
    this.target.resume();
  }

  @Override
  public void destroy() {
    this.target.destroy();
  }

  @Override
  public ViewGroup getOriginalView() {
    return this.target.getOriginalView();
  }

  @Override
  public View getMediaView(boolean valid) {
    return this.target.getMediaView(valid);
  }

  @Override
  public void registerViewForInteraction(@NonNull ViewGroup adView, @Nullable View mediaView,
                                         ZCNativeInteractionAdvancedListener listener) {
    // The listener is passed through as given; ReportingNativeAdvanced overrides this method to
    // wrap the listener before it reaches the target.
    this.target.registerViewForInteraction(adView, mediaView, listener);
  }
}
