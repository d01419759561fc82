package com.amazon.aps.ads;

/** Stand-in for the Amazon APS SDK (com.amazon.aps.ads), which no registry serves: only the members this project calls. */
public class ApsAd {
}
