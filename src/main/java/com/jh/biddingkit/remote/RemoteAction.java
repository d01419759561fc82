/*
 * Holds the bidders, bid type and timeout of one auction. Both start methods run the same auction,
 * which logs those values and then hands the listener an empty result list from the shared thread
 * pool.
 */
package com.jh.biddingkit.remote;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Map;

/**
 * A remote auction among the bidders (S2S, or BKS through the bidding-kit server). No auction
 * server is configured in this build, so an auction ends with no results, answered off the
 * calling thread.
 */
public class RemoteAction {
    private final Map<Integer, Bidder> bidders;
    private final AdsBidType bidType;
    private final double timeoutSec;

    public RemoteAction(Map<Integer, Bidder> bidders, AdsBidType bidType, double timeoutSec) {
        this.bidders = bidders;
        this.bidType = bidType;
        this.timeoutSec = timeoutSec;
    }

    public void startRemoteAction(RemoteResListener listener) {
        auction(listener);
    }

    public void startBKSRemoteAction(RemoteResListener listener) {
        auction(listener);
    }

    private void auction(final RemoteResListener listener) {
        // The timeout is only logged; nothing waits on it.
        DAULogger.LogDByDebug("RemoteAction " + bidType + " bidders " + bidders.keySet() + " no auction server, timeout " + timeoutSec);
        // Answering on the pool keeps the callback asynchronous, so callers get it on a pool
        // thread, never on their own thread or the main thread.
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // A new empty list every time. A null listener skips the answer.
                    listener.onAuctionBack(new ArrayList<ResultBidder>());
                }
            }
        });
    }
}
