/*
 * Stand-in for the Toutiao (Pangle) ad network's request (com.bytedance.sdk.openadsdk.AdSlot): the code
 * id, the ad count and the reward's name and amount are kept; the size, deep-link, user, extra and
 * orientation settings have nothing to act on here.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    final String codeId;
    String rewardName;
    int rewardAmount;
    int adCount = 1;

    private AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public static class Builder {
        private String codeId;
        private String rewardName;
        private int rewardAmount;
        private int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            AdSlot slot = new AdSlot(codeId);
            slot.rewardName = rewardName;
            slot.rewardAmount = rewardAmount;
            slot.adCount = adCount;
            return slot;
        }
    }
}
