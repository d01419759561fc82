package com.utils;

/**
 * How a platform's price is set: S2S (server-to-server auction), C2S (the client SDK bids), BKS
 * (the bidding-kit server auction) or WTF (a waterfall with fixed floor prices).
 */
public enum AdsBidType {
    S2S, C2S, BKS, WTF
}
