package com.zmaticoo.sdk.ads.rewardads;

/** Stand-in for the zMaticoo/Dravivan ad SDK, which no registry serves: the reward of a watched video. */
public class DravivanRewardInfo {
    private final String name;
    private final int amount;

    public DravivanRewardInfo(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return amount + " " + name;
    }
}
