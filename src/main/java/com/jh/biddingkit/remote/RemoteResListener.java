package com.jh.biddingkit.remote;

import com.jh.biddingkit.bidder.ResultBidder;

import java.util.List;

public interface RemoteResListener {
    void onAuctionBack(List<ResultBidder> results);
}
