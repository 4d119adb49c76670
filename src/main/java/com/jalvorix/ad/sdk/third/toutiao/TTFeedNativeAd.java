/*
 * Wraps one self-rendered feed ad from the third-party SDK in the JalvoRixNativeAdvanced
 * interface. Its getters read the ad's title, description, icon and images, and it converts the
 * SDK's interaction-type and image-mode codes to the values the interface expects.
 * registerViewForInteraction forwards the SDK's click and show events to a
 * ZCNativeInteractionAdvancedListener. The static createAdList turns a list of SDK ads into
 * wrappers, either all of them or only the positions chosen by targeted ids.
 */
package com.jalvorix.ad.sdk.third.toutiao;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.jalvorix.ad.sdk.JalvoRixConstant;
import com.jalvorix.ad.sdk.ZCNativeInteractionAdvancedListener;
import com.jalvorix.ad.sdk.log.advanced.JalvoRixNativeAdvanced;
import com.jalvorix.ad.sdk.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地广告数据接口实现
 */

public class TTFeedNativeAd implements JalvoRixNativeAdvanced {

  private static final String TAG = "b";

  private TTFeedAd feedAd;
  private Context context;
  /**
   * The ad's position in the SDK's list of ads, returned by getId.
   */
  private int index;
  /**
   * Created on the first call to getOriginalView and returned on every later call.
   */
  private FrameLayout container;

  public TTFeedNativeAd(Context context, TTFeedAd feedAd, int index) {
    this.feedAd = feedAd;
    this.context = context;
    this.index = index;
  }

  @Override
  public String getTitle() {
    return feedAd.getTitle();
  }

  @Override
  public String getDesc() {
    return feedAd.getDescription();
  }

  @Override
  public String getSource() {
    return "穿山甲";
  }

  /**
   * If the ad has no icon, the null dereference is caught and an empty string is returned.
   */
  @Override
  public String getIconUrl() {
    try {
      return feedAd.getIcon().getImageUrl();
    } catch (Exception e) {
      e.printStackTrace();
    } catch (Error error){
      error.printStackTrace();
    }
    return "";
  }

  /**
   * Returns an empty list when the ad has no images. If an exception occurs while reading the
   * URLs, for example because one image entry is null, it returns null instead.
   */
  @Override
  public List<String> getImageList() {
      try{
          List<String> list = new ArrayList<>();
          List<TTImage> images = feedAd.getImageList();
          if (images == null || images.isEmpty()) {
              return list;
          }
          for (TTImage image : images) {
              list.add(image.getImageUrl());
          }
          return list;
      }catch (Exception e){
          e.printStackTrace();
      }catch (Error error){
          error.printStackTrace();
      }

    return null;
  }

  @Override
  public int getId() {
    return index;
  }

  @Override
  public void destroy() {

  }

  @Override
  public void resume() {

  }

  @Override
  public int getInteractionType() {
      // Codes 2 and 3 both map to browser, 4 maps to download and 5 maps to dial. Any other code,
      // including 0, maps to unknown.
      switch (feedAd.getInteractionType()){
          case 2:
              return JalvoRixConstant.INTERACTION_TYPE_BROWSER;
          case 3:
              return JalvoRixConstant.INTERACTION_TYPE_BROWSER;
          case 4:
              return JalvoRixConstant.INTERACTION_TYPE_DOWNLOAD;
          case 5:
              return JalvoRixConstant.INTERACTION_TYPE_DIAL;
          default:
              return JalvoRixConstant.INTERACTION_TYPE_UNKNOWN;
      }
  }

  @Override
  public int getImageMode() {
      //穿山甲图片模式转换为SDK图片模式
      if(feedAd.getImageMode() == 2){
          return 1;
      }else if(feedAd.getImageMode() == 3){
          return 1;
      }else if(feedAd.getImageMode() == 4){
          return 2;
      }else if(feedAd.getImageMode() == 5){
          return 3;
      }else{//其他
          return 0;
      }
  }

  @Override
  public ViewGroup getOriginalView() {
    if (container == null) {
      container = new FrameLayout(context);
    }
    return container;
  }

  @Override
  public View getMediaView(boolean autoPlay) {
    // The autoPlay flag is ignored; the SDK's own ad view is returned.
    return feedAd.getAdView();
  }

  @Override
  public void registerViewForInteraction(@NonNull final ViewGroup container, @Nullable View clickButton, final ZCNativeInteractionAdvancedListener listener) {
    // The container must already have a child view. Otherwise the listener receives error code 0
    // and nothing is registered.
    if (container.getChildAt(0) == null) {
      if (listener != null) {
        listener.onADError(0, "container需要调用addView()");
      }
      return;
    }
    List<View> clickViews = new ArrayList<>();
    // The button is added even when it is null, so in that case the click list holds a single null
    // entry.
    clickViews.add(clickButton);
    feedAd.registerViewForInteraction(container, clickViews, null, new TTNativeAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, TTNativeAd ad) {
        if (listener != null) {
          listener.onAdClicked(TTFeedNativeAd.this);
        }
      }

      // A creative click is reported to the listener as an ordinary click, so both SDK click paths
      // reach onAdClicked.
      @Override
      public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (listener != null) {
          listener.onAdClicked(TTFeedNativeAd.this);
        }
      }

      @Override
      public void onAdShow(TTNativeAd ad) {
        if (listener != null) {
          listener.onAdShow(TTFeedNativeAd.this);
        }
      }
    });
  }


  /**
   * 将穿山甲信息流广告包装为广告列表
   *
   * @param context
   * @param ads
   * @param targetedAdId 定向广告下标
   * @param count        定向广告最大数量
   */
  public static List<JalvoRixNativeAdvanced> createAdList(Context context, List<TTFeedAd> ads, List<String> targetedAdId, int count) {
    // Returns null, not an empty list, when there are no ads.
    if (ads == null || ads.isEmpty()) {
      return null;
    }
    List<JalvoRixNativeAdvanced> list = new ArrayList<>();

    try {

      //没有定向广告id
      if (CollectionUtils.isEmpty(targetedAdId)) {
        TTFeedNativeAd ad;
        // Without targeted ids, every ad is wrapped and each one's id is its list position.
        for (int i = 0; i < ads.size(); i++) {
          ad = new TTFeedNativeAd(context, ads.get(i), i);
          list.add(ad);
        }
        return list;
      }

      int id;
      TTFeedNativeAd ad;
      // At most count entries are taken, and each id string is used as an index into ads. For
      // example, targeted ids ["2","0"] with count 1 wrap only ads[2], with id 2. If an id is not
      // a number or is out of range, the exception is caught and the entries added before it are
      // returned.
      for (int i = 0; i < targetedAdId.size() && i < count; i++) {
        id = Integer.parseInt(targetedAdId.get(i));
        ad = new TTFeedNativeAd(context, ads.get(id), id);
        list.add(ad);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return list;
  }

}
