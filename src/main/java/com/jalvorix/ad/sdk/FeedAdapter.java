/*
 * Drives a list of native ads: getItemViewType maps each ad's image mode to one of four row types,
 * and onCreateViewHolder inflates the matching layout and holder class. Picture holders look up
 * their image views from the ids that each subclass returns. bind then fills text, icon, images
 * and the call-to-action button. For download ads, bind attaches a per-holder listener that
 * rewrites the button text, and the shared weak map lets listeners from earlier bindings of a
 * recycled holder ignore their callbacks.
 */
package com.jalvorix.ad.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvorix.ad.sdk.util.ViewUtil;
import com.jalvorix.ad.sdk.util.imageload.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class FeedAdapter extends MBaseAdapter<JalvoRixNative, FeedAdapter.ViewHolder> {
    /**
     * Row view types; the values 0 to 3 must stay below getViewTypeCount, because adapter views
     * expect types in the range from 0 up to the count.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    private static final int ITEM_VIEW_TYPE_GROUP_PIC_AD = 1;
    private static final int ITEM_VIEW_TYPE_SMALL_PIC_AD = 2;
    private static final int ITEM_VIEW_TYPE_LARGE_PIC_AD = 3;
    /**
     * Holds the latest download listener for each holder. Binding a recycled holder again replaces
     * its entry, or removes it for an ad that is not a download. Weak keys let an entry go once its
     * holder is unreachable.
     */
    private Map<PicViewHolder, JalvoRixDownloadListener> mDownloadListenerMap = new WeakHashMap<>();

    public FeedAdapter(Context context) {
        super(context);
    }


    @Override
    public int getItemViewType(int position) {
        // A missing ad and any unrecognised image mode both fall back to the normal layout.
        JalvoRixNative data = getData(position);
        if (data == null) {
            return ITEM_VIEW_TYPE_NORMAL;
        }
        if (data.getImageMode() == JalvoRixConstant.IMAGE_MODE_SMALL_IMG) {
            return ITEM_VIEW_TYPE_SMALL_PIC_AD;
        }
        if (data.getImageMode() == JalvoRixConstant.IMAGE_MODE_LARGE_IMG) {
            return ITEM_VIEW_TYPE_LARGE_PIC_AD;
        }
        if (data.getImageMode() == JalvoRixConstant.IMAGE_MODE_GROUP_IMG) {
            return ITEM_VIEW_TYPE_GROUP_PIC_AD;
        }
        return ITEM_VIEW_TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parent) {
        // Switches on the same value that getItemViewType returns, so each view type is always
        // paired with the same layout and holder class.
        switch (getItemViewType(position)) {
            case ITEM_VIEW_TYPE_SMALL_PIC_AD:
                return new SmallViewHolder(mInflater.inflate(R.layout.zc_listitem_ad_small_pic, null));
            case ITEM_VIEW_TYPE_LARGE_PIC_AD:
                return new LargeViewHolder(mInflater.inflate(R.layout.zc_listitem_ad_large_pic, null));
            case ITEM_VIEW_TYPE_GROUP_PIC_AD:
                return new GroupViewHolder(mInflater.inflate(R.layout.zc_listitem_ad_group_pic, null));
            case ITEM_VIEW_TYPE_NORMAL:
            default:
                return new NormalViewHolder(mInflater.inflate(R.layout.zc_listitem_normal, null));
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is the four
        // constants above.
        return 4;
    }

    /**
     * Row with no ad views of its own; binding goes only through the base holder.
     */
    class NormalViewHolder extends ViewHolder {

        public NormalViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Single-image holder; it differs from SmallViewHolder only by the layout inflated for it.
     */
    class LargeViewHolder extends PicViewHolder {

        public LargeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        int[] getImageViewIds() {
            return new int[]{
                    R.id.iv_listitem_image};
        }
    }

    /**
     * Single-image holder sharing the image id with LargeViewHolder, inflated from the
     * small-picture layout.
     */
    class SmallViewHolder extends PicViewHolder {

        public SmallViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        int[] getImageViewIds() {
            return new int[]{
                    R.id.iv_listitem_image};
        }
    }

    /**
     * Three image slots: ad images past the third are not shown, and slots without a matching
     * valid image stay invisible.
     */
    class GroupViewHolder extends PicViewHolder {

        public GroupViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        int[] getImageViewIds() {
            return new int[]{
                    R.id.iv_listitem_image1, R.id.iv_listitem_image2, R.id.iv_listitem_image3
            };
        }
    }

    /**
     * Shared binding for all picture rows; subclasses supply only the ids of their image slots.
     */
    abstract class PicViewHolder extends ViewHolder {
        TextView titleView;
        TextView descView;
        TextView sourceView;
        ImageView iconView;
        Button creativeButton;

        List<ImageView> imageViews;

        public PicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_listitem_ad_title);
            descView = (TextView) itemView.findViewById(R.id.tv_listitem_ad_desc);
            sourceView = (TextView) itemView.findViewById(R.id.tv_listitem_ad_source);
            iconView = (ImageView) itemView.findViewById(R.id.iv_listitem_icon);
            creativeButton = (Button) itemView.findViewById(R.id.btn_listitem_creative);
            imageViews = new ArrayList<>();
            // Calls the overridable getImageViewIds from the constructor; this works because every
            // override only returns a literal array and reads no subclass field, since those
            // fields are not yet set here.
            for (int id : getImageViewIds()) {
                imageViews.add((ImageView) itemView.findViewById(id));
            }
        }

        /**
         * Ids in display order: slot i shows image i of the ad's image list.
         */
        abstract int[] getImageViewIds();

        @Override
        public void bind(final JalvoRixNative ad) {
            super.bind(ad);
            titleView.setText(ad.getTitle());
            descView.setText(ad.getDescription());
            // Falls back to a fixed label only when the source is null; an empty source is shown
            // as is.
            sourceView.setText(ad.getSource() == null ? "广告来源" : ad.getSource());

            ImageLoader imageLoader = ImageLoader.getInstance();
            JalvoRixImage icon = ad.getIcon();
            if (icon != null && icon.isValid()) {
                imageLoader.displayImage(context, icon.getImageUrl(), iconView);
            }

            Button button = creativeButton;
            // Clears the holder's current listener before choosing the button mode, so a holder
            // rebound to a non-download ad has no entry and any listener from its previous ad
            // becomes a no-op.
            mDownloadListenerMap.remove(this);
            switch (ad.getInteractionType()) {
                case JalvoRixConstant.INTERACTION_TYPE_DOWNLOAD:
                    // Hidden here; the listener's onIdle, onInstalled or onDownloadFinished makes
                    // it visible again.
                    button.setVisibility(View.GONE);
                    bindDownloadListener(button, this, ad);
                    break;
                case JalvoRixConstant.INTERACTION_TYPE_DIAL:
                    button.setVisibility(View.VISIBLE);
                    button.setText("立即拨打");
                    break;
                case JalvoRixConstant.INTERACTION_TYPE_BROWSER:
                default:
                    button.setVisibility(View.GONE);
            }

            // Each slot is first cleared and hidden so a recycled row does not show the last ad's
            // picture. A slot is shown only if the ad has a valid image at that index; for
            // example, a group row with two valid images shows slots 0 and 1, and slot 2 stays
            // INVISIBLE, keeping its space.
            for (int i = 0; i < imageViews.size(); i++) {
                imageViews.get(i).setImageBitmap(null);
                imageViews.get(i).setVisibility(View.INVISIBLE);
                if (i < ad.getImageList().size()) {
                    JalvoRixImage image = ad.getImageList().get(i);
                    if (image == null || !image.isValid()) {
                        continue;
                    }
                    imageLoader.displayImage(context, image.getImageUrl(), imageViews.get(i));
                    imageViews.get(i).setVisibility(View.VISIBLE);
                }
            }

            List<View> views = new ArrayList<>();
            //可点击的view
            views.add(creativeButton);
            // The whole item view is the container, and only the creative button is passed as a
            // clickable view.
            ad.registerViewForInteraction((ViewGroup) itemView, views,new ViewInteractionListener());

        }


        /**
         * Creates a listener tied to this holder and ad, hands it to the ad, then records it in
         * the map as the holder's current listener; every callback checks that record before
         * touching the button.
         */
        private void bindDownloadListener(final Button button, final PicViewHolder holder, final JalvoRixNative ad) {
            JalvoRixDownloadListener listener = new JalvoRixDownloadListener() {

                @Override
                public void onIdle() {
                    if (!isCurrentListener()) {
                        return;
                    }
                    ViewUtil.setVisibility(View.VISIBLE, button);
                    button.setText("开始下载");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currentBytes,
                                             String fileName) {
                    if (!isCurrentListener()) {
                        return;
                    }
                    // A total not yet known (0 or negative) shows 0. Otherwise 512 of 2048 bytes
                    // gives 51200 / 2048 = 25; the product is a long, so large sizes do not
                    // overflow int.
                    if (totalBytes <= 0) {
                        button.setText("下载中 percent: " + 0);
                    } else {
                        button.setText("下载中 percent: " + (currentBytes * 100) / totalBytes);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currentBytes,
                                             String fileName) {
                    if (!isCurrentListener()) {
                        return;
                    }
                    // Uses the same guard as onDownloadActive: an unknown total shows 0, otherwise
                    // the integer percent of current over total.
                    button.setText("下载暂停 percent: " + (totalBytes <= 0 ? 0 : (currentBytes * 100) / totalBytes));
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currentBytes,
                                             String fileName) {
                    if (!isCurrentListener()) {
                        return;
                    }
                    button.setText("重新下载");
                }

                @Override
                public void onInstalled(String fileName) {
                    if (!isCurrentListener()) {
                        return;
                    }
                    ViewUtil.setVisibility(View.VISIBLE, button);
                    button.setText("点击打开");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName) {
                    if (!isCurrentListener()) {
                        return;
                    }
                    ViewUtil.setVisibility(View.VISIBLE, button);
                    button.setText("点击安装");
                }

                // Identity check against the map: false once the holder is rebound to another
                // download ad, which replaces the entry, or to a non-download ad, which removes
                // it.
                private boolean isCurrentListener() {
                    return mDownloadListenerMap.get(holder) == this;
                }
            };
            ad.setDownloadListener(listener);
            mDownloadListenerMap.put(holder, listener);
        }
    }

    /**
     * Base holder for every row type; binding logic lives in MBaseAdapter.BaseViewHolder.
     */
    static class ViewHolder extends MBaseAdapter.BaseViewHolder<JalvoRixNative> {
        ViewHolder(View itemView) {
            super(itemView);
        }

    }

}
