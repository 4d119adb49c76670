/*
 * Adapts one GDT native ad data reference to the JalvoRixNative interface, reading title, text,
 * icon, images and type straight from the reference. The static createList turns the SDK's list
 * into adapters, either all of them or only those named by targetedAdIds.
 * registerViewForInteraction reports exposure for a container to the SDK and forwards clicks on it
 * to both the SDK and the caller's listener. onAdShow fires at most once per instance, guarded by
 * the registered flag.
 */
package com.jalvorix.ad.sdk.third.gdt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeADDataRef;
import com.jalvorix.ad.sdk.JalvoRixConstant;
import com.jalvorix.ad.sdk.JalvoRixDownloadListener;
import com.jalvorix.ad.sdk.JalvoRixImage;
import com.jalvorix.ad.sdk.JalvoRixNative;
import com.jalvorix.ad.sdk.JalvoRixNativeInteractionListener;
import com.jalvorix.ad.sdk.third.UrlImage;
import com.jalvorix.ad.sdk.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one GDT NativeADDataRef as a JalvoRixNative. The position is the ref's index in the SDK
 * list and is also returned by getId.
 */
public class GdtNative implements JalvoRixNative {

    private NativeADDataRef dataRef;
    /**
     * Set on the first registration that has a listener; later registrations still report exposure
     * to the SDK but do not repeat onAdShow.
     */
    private boolean registered = false;
    /**
     * Created on first request and returned on every later call whatever autoPlay is; nothing is
     * added to it here.
     */
    private FrameLayout mediaView;
    private Context context;
    private int position;

    public GdtNative(Context context, NativeADDataRef ref, int position) {
        this.dataRef = ref;
        this.position = position;
        this.context = context;
    }

    @Override
    public String getTitle() {
        return dataRef.getTitle();
    }

    @Override
    public String getDescription() {
        return dataRef.getDesc();
    }

    @Override
    public JalvoRixImage getIcon() {
        return UrlImage.fromUrl(dataRef.getIconUrl());
    }

    @Override
    public List<JalvoRixImage> getImageList() {
        // Falls back to the single image URL only when the SDK list is null or empty, so a missing
        // single URL leaves an empty list. Both catch blocks repeat the same fallback, so a throw
        // from getImgList still yields a list.
        List<String> list = null;
        try {
            list = dataRef.getImgList();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.isEmpty() && !TextUtils.isEmpty(dataRef.getImgUrl())) {
                list.add(dataRef.getImgUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.isEmpty() && !TextUtils.isEmpty(dataRef.getImgUrl())) {
                list.add(dataRef.getImgUrl());
            }
        } catch (Error e) {
            e.printStackTrace();
            if (list == null) {
                list = new ArrayList<>();
            }
            if (list.isEmpty() && !TextUtils.isEmpty(dataRef.getImgUrl())) {
                list.add(dataRef.getImgUrl());
            }
        }
        return UrlImage.fromUrls(list);
    }

    @Override
    public View getMediaView(boolean autoPlay) {
        if (mediaView == null) {
            mediaView = new FrameLayout(context);
        }
        return mediaView;
    }

    @Override
    public int getId() {
        return position;
    }

    @Override
    public int getInteractionType() {
        // Only isAPP ads get the download interaction type; every other ad is treated as opening a
        // browser.
        return dataRef.isAPP() ? JalvoRixConstant.INTERACTION_TYPE_DOWNLOAD : JalvoRixConstant.INTERACTION_TYPE_BROWSER;
    }

    @Override
    public int getImageMode() {
        // Pattern type 1 maps to the small-image mode and 3 to the group-image mode; any other
        // pattern returns 0.
        if (dataRef.getAdPatternType() == 1) {
            return JalvoRixConstant.IMAGE_MODE_SMALL_IMG;
        } else if (dataRef.getAdPatternType() == 3) {
            return JalvoRixConstant.IMAGE_MODE_GROUP_IMG;
        }
        return 0;
    }

    @Override
    public String getSource() {
        return "GDT";
    }

    @Override
    public void setDownloadListener(JalvoRixDownloadListener listener) {

    }

    @Override
    public void registerViewForInteraction(@NonNull final ViewGroup container, final JalvoRixNativeInteractionListener listener) {
        // Passes null clickable views, and the longer overload sets its click handler on the
        // container alone either way.
        registerViewForInteraction(container, null, listener);
    }

    @Override
    public void registerViewForInteraction(@NonNull final ViewGroup container, @Nullable List<View> clickableViews, final JalvoRixNativeInteractionListener listener) {
        if (listener != null && !registered) {
            registered = true;
            listener.onAdShow(this);
        }
        // Exposure is reported to the SDK on every call, even after onAdShow has already fired.
        dataRef.onExposured(container);
        // Replaces any click listener already on the container; dataRef.onClicked runs before the
        // caller's onAdClicked.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataRef.onClicked(v);
                if (listener != null) {
                    listener.onAdClicked(v, GdtNative.this);
                }
            }
        });
    }

    /**
     * Returns null for a null or empty list. With targetedAdIds, at most adCount entries are
     * read, each parsed as an index into list: ["2","0"] with adCount 1 gives only list[2], with
     * id 2. Otherwise every entry is wrapped with its own index. A non-numeric or out-of-range
     * entry stops the loop, and the items built so far are still returned.
     */
    public static List<JalvoRixNative> createList(Context context, List<NativeADDataRef> list, List<String> targetedAdIds, int adCount) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<JalvoRixNative> natives = new ArrayList<>();
        try {
            if (!CollectionUtils.isEmpty(targetedAdIds)) {
                for (int i = 0; i < targetedAdIds.size(); i++) {
                    if (i >= adCount) {
                        break;
                    }
                    int dataRefIndex = Integer.parseInt(targetedAdIds.get(i));
                    natives.add(new GdtNative(context, list.get(dataRefIndex), dataRefIndex));
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    natives.add(new GdtNative(context, list.get(i), i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return natives;
    }
}
