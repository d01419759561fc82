package com.jh.biddingkit.remote;

import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One auction over the bidders of a round. No auction server is used: the auction runs here, on
 * the thread pool, and every bidder with a positive price comes back as a result at that price.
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
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                List<ResultBidder> results = new ArrayList<>();
                for (Map.Entry<Integer, Bidder> entry : bidders.entrySet()) {
                    Bidder bidder = entry.getValue();
                    if (bidder != null && bidder.getPrice() > 0) {
                        results.add(new ResultBidder(String.valueOf(entry.getKey()), bidder.getPrice()));
                    }
                }
                if (listener != null) {
                    listener.onAuctionBack(results);
                }
            }
        });
    }
}
