package com.utils;

/**
 * How a platform's price is set: server-to-server auction (S2S), client-side bid (C2S), bidding
 * kit auction (BKS), or the waterfall's configured floor (WTF).
 */
public enum AdsBidType {
    S2S, C2S, BKS, WTF
}
