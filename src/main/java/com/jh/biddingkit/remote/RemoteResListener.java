/*
 * Called by RemoteAction from a pool thread, with a possibly empty list.
 */
package com.jh.biddingkit.remote;

import com.jh.biddingkit.bidder.ResultBidder;

import java.util.List;

/** Told the results of a remote auction. */
public interface RemoteResListener {
    void onAuctionBack(List<ResultBidder> results);
}
