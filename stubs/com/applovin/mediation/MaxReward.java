package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's reward; the framework reads none of its values. */
public interface MaxReward {
}
