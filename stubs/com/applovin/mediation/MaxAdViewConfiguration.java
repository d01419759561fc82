package com.applovin.mediation;

/** Stand-in for the AppLovin MAX SDK's banner view configuration; the stand-in banner reads none of it. */
public class MaxAdViewConfiguration {
    public enum AdaptiveType {
        NONE, ANCHORED, INLINE
    }

    private MaxAdViewConfiguration() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setAdaptiveType(AdaptiveType adaptiveType) {
            return this;
        }

        public Builder setAdaptiveWidth(int adaptiveWidth) {
            return this;
        }

        public MaxAdViewConfiguration build() {
            return new MaxAdViewConfiguration();
        }
    }
}
