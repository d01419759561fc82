package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' RewardItem: a reward type and amount. */
public interface RewardItem {
    /** The reward when none is named: empty type, amount 0. */
    RewardItem DEFAULT_REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "";
        }

        @Override
        public int getAmount() {
            return 0;
        }
    };

    String getType();

    int getAmount();
}
