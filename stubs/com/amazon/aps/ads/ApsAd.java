package com.amazon.aps.ads;

/** Stand-in for the Amazon Publisher Services SDK's ad (not served by any registry); the framework reads nothing from it. */
public class ApsAd {
}
