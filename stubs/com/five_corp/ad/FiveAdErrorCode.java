package com.five_corp.ad;

/** Stand-in for the Five ad SDK (com.five_corp.ad), which no registry serves: only the members this project calls. */
public enum FiveAdErrorCode {
    NETWORK_ERROR,
    NO_AD,
    BAD_APP_ID,
    BAD_SLOT_ID,
    SUPPRESSED,
    INTERNAL_ERROR
}
