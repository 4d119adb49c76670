/*
 * Stand-in for the Toutiao (Pangle) ad network's dislike dialog (com.bytedance.sdk.openadsdk.TTAdDislike)
 * and its callback.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
