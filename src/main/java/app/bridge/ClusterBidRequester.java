/*
 * Runs one bidding round over ad adapters built from DAUBiddingConfig entries and hands the
 * winners to a listener. New adapters are filed as S2S, BKS or C2S. S2S and BKS Bidders go out in
 * one remote auction per type, while C2S adapters load on their own. A pool thread then waits on a
 * latch until every adapter counts as finished or the wait ends. Adapters report back through
 * notifyBidCompletion and notifyRequestCompletion, which both end in checkAllCompleted, and the
 * caller's requestingAdapters map keeps a platform out of a round while its request is still in
 * flight.
 */
package app.bridge;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.bidder.Bidder;
import com.jh.biddingkit.bidder.ResultBidder;
import com.jh.biddingkit.remote.RemoteAction;
import com.jh.biddingkit.remote.RemoteResListener;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUBiddingConfig;
import com.jh.controllers.BaseAdController;
import com.jh.utils.DAULogger;
import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ClusterBidRequester {

    private BaseAdController controller;
    /**
     * Shared with the caller. A platform listed here is skipped by createAdapters. Entries leave
     * as adapters finish, and finishBidding removes all of this round's adapters.
     */
    private ConcurrentHashMap<Integer, DAUAdsAdapter> requestingAdapters;
    private ConcurrentHashMap<Integer, DAUAdsAdapter> s2sAdapters = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, DAUAdsAdapter> c2sAdapters = new ConcurrentHashMap<>();
    private ConcurrentHashMap<Integer, DAUAdsAdapter> bksAdapters = new ConcurrentHashMap<>();

    /**
     * Every adapter of the round. Completion means finishedAdapters has at least this many
     * entries.
     */
    private List<DAUAdsAdapter> allAdapters = Collections.synchronizedList(new ArrayList<DAUAdsAdapter>());
    /**
     * Adapters done with the round, with or without an ad. resetState later calls finish() on them
     * unless their platform is in skipPlatforms.
     */
    private List<DAUAdsAdapter> finishedAdapters = Collections.synchronizedList(new ArrayList<DAUAdsAdapter>());
    private List<DAUAdsAdapter> successAdapters = Collections.synchronizedList(new ArrayList<DAUAdsAdapter>());
    /**
     * Null before the first round and after finishBidding, which turns checkAllCompleted into a
     * no-op.
     */
    private final AtomicReference<CountDownLatch> completionLatchRef = new AtomicReference<>();
    /**
     * Notify methods ignore calls while this is false, so reports arriving after finishBidding are
     * dropped.
     */
    private AtomicBoolean biddingActive = new AtomicBoolean(false);
    /**
     * Taken on the pool thread at round start; handleBidSuccess measures elapsed time from it.
     */
    private long bidStartMillis;
    private long timeoutMillis;
    private ConcurrentHashMap<Integer, DAUAdsAdapter> skipPlatforms;
    private String clusterId;

    public ClusterBidRequester(BaseAdController adController, ConcurrentHashMap<Integer, DAUAdsAdapter> adapters,ConcurrentHashMap<Integer, DAUAdsAdapter> skipAdapters, String groupId) {
        controller = adController;
        requestingAdapters = adapters;
        skipPlatforms = skipAdapters;
        clusterId=groupId;
    }

    /**
     * successAdapters and allAdapters are the same list objects handed to the last listener, so a
     * listener that keeps them sees them emptied here.
     */
    private void resetState() {
        s2sAdapters.clear();
        c2sAdapters.clear();
        bksAdapters.clear();
        allAdapters.clear();
        successAdapters.clear();
        Iterator<DAUAdsAdapter> iterator = finishedAdapters.iterator();
        while (iterator.hasNext()) {
            DAUAdsAdapter finished = iterator.next();
            if (finished != null && !skipPlatforms.containsKey(finished.getAdPlatId())) {
                finished.finish();
            }
            iterator.remove();
        }
    }

    private void createAdapters(List<DAUBiddingConfig> bidConfigs) {
        for (int d = 0; d < bidConfigs.size(); d++) {
            DAUBiddingConfig config = bidConfigs.get(d);
            // A platform still in requestingAdapters, e.g. one loading from an earlier round, gets
            // no adapter this round.
            if (this.isPlatformIdle(config)) {
                this.createAdapter(config);
            }
        }
    }

    /**
     * A null adapter is skipped. An adapter whose type is none of the three still enters
     * requestingAdapters and allAdapters, so only a notify call can count it finished.
     */
    private void createAdapter(DAUBiddingConfig config) {
        DAUAdsAdapter adapter = controller.createBidAdapter(config);
        if (adapter != null) {
            AdsBidType adsBidType=adapter.getBiddingType();
            if (adsBidType.equals(AdsBidType.S2S)) {
                s2sAdapters.put(config.platformId,adapter);
            } else if (adsBidType.equals(AdsBidType.C2S)) {
                c2sAdapters.put(config.platformId,adapter);
            } else if (adsBidType.equals(AdsBidType.BKS)) {
                bksAdapters.put(config.platformId,adapter);
            }
            requestingAdapters.put(config.platformId, adapter);
            allAdapters.add(adapter);
        }
    }

    private boolean isPlatformIdle( DAUBiddingConfig config) {
        if (requestingAdapters.containsKey(config.platformId)) {
            logDebug("跳过请求正在请求平台：" + config.platformId);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Builds the adapters on the calling thread, then runs the round inside the Runnable given to
     * AdsThreadUtils.runOnThreadPool, which is also where the listener is called.
     */
    public void startBidding(List<DAUBiddingConfig> bidConfigs, double timeoutSec, BiddingFinishListener finish) {
        resetState();
        this.createAdapters(bidConfigs);
        AdsThreadUtils.runOnThreadPool(new Runnable() {
            public void run() {
                // E.g. timeoutSec 2.5 gives 2500; the cast drops any fraction of a millisecond.
                ClusterBidRequester.this.timeoutMillis = (long) (timeoutSec * 1000.0);
                ClusterBidRequester.this.biddingActive.set(true);
                ClusterBidRequester.this.bidStartMillis = System.currentTimeMillis();
                // One count for each bid type: S2S, BKS and C2S
                CountDownLatch completionLatch = new CountDownLatch(3);
                ClusterBidRequester.this.completionLatchRef.set(completionLatch);
                final ConcurrentHashMap<Integer, Bidder> s2sBiddings = new ConcurrentHashMap();
                ClusterBidRequester.this.collectBidders(ClusterBidRequester.this.s2sAdapters, s2sBiddings);
                // An empty group frees its count at once. Non-empty groups never count down one by
                // one; only checkAllCompleted drains the latch. When all three groups are empty
                // the latch is already zero.
                if (s2sBiddings.isEmpty()) {
                    completionLatch.countDown();
                }
                final ConcurrentHashMap<Integer, Bidder> bksBiddings = new ConcurrentHashMap();
                ClusterBidRequester.this.collectBidders(ClusterBidRequester.this.bksAdapters, bksBiddings);
                if (bksBiddings.isEmpty()) {
                    completionLatch.countDown();
                }
                if (ClusterBidRequester.this.c2sAdapters.isEmpty()) {
                    completionLatch.countDown();
                } else {
                    ClusterBidRequester.this.loadC2sBidAdapters();
                }

                if (!s2sBiddings.isEmpty()) {
                    ClusterBidRequester.this.startS2sRemoteBid(s2sBiddings, AdsBidType.S2S, timeoutSec);
                }

                if (!bksBiddings.isEmpty()) {
                    ClusterBidRequester.this.startBksRemoteBid(bksBiddings, AdsBidType.BKS, timeoutSec);
                }

                try {
                    // For timeoutSec 3 the value given to PriceUtil.clampTimeout is 4000.0, with
                    // 11000 as its second argument. Any exception from await is swallowed, so
                    // finishBidding runs after release, timeout or interruption alike.
                    long timeoutMs = PriceUtil.clampTimeout(Double.valueOf(timeoutSec * 1000.0 + 1000.0), 11000L);
                    completionLatch.await(timeoutMs, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                }
                ClusterBidRequester.this.finishBidding(finish);
            }
        });
    }

    /**
     * A platform already busy with a C2S instance request is not loaded again: price 0 makes
     * notifyBidCompletion mark it finished and free its platform. The Bidder returned by
     * handleBidder is not used for C2S.
     */
    private void loadC2sBidAdapters() {
        for (Map.Entry<Integer, DAUAdsAdapter> entry : c2sAdapters.entrySet()) {
            DAUAdsAdapter adapter=entry.getValue();
            if (adapter.isRequestingC2SInstanceAds()) {
                logDebug("该平台正在请求中 跳过此平台 " + adapter.getAdPlatId());
                adapter.setBidAdPrice(0.0d);
                this.notifyBidCompletion(adapter);
                continue;
            }
            logDebug(" 开始加载 c2s bid adapter " + entry.getKey());
            adapter.handleBidder();
        }
    }

    /**
     * Result ids go through PriceUtil.toIntOrDefault, and an id giving 0 or matching no S2S
     * adapter is ignored. After routing, every S2S adapter without a positive price is marked
     * finished, and recordAdReqInterReceiveMessage(false) runs for those that were in the request.
     * Adapters with a positive price are not finished here and wait for the notify methods.
     */
    private void startS2sRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType adType, double timeoutSec) {
        logDebug(" startS2SRemoteBid");
        RemoteAction remoteAction = new RemoteAction(bidders, adType, timeoutSec);
        remoteAction.startRemoteAction(new RemoteResListener() {
            public void onAuctionBack(List<ResultBidder> results) {
                logDebug(" S2S 请求完成：" + results);
                List<Integer> platIdList = new ArrayList(bidders.keySet());
                if (results != null) {
                    for (int i = 0; i < results.size(); ++i) {
                        ResultBidder resultBidder = results.get(i);
                        if (resultBidder != null) {
                            int platId = PriceUtil.toIntOrDefault(resultBidder.getPlatformId(), 0);
                            logDebug(" get s2sAdapter platId:" + platId);
                            if (platId != 0) {
                                DAUAdsAdapter adapter = s2sAdapters.get(platId);
                                if (adapter != null) {
                                    adapter.onBidResult(resultBidder);
                                }
                            }
                        }
                    }
                }

                for (DAUAdsAdapter adapter : s2sAdapters.values()) {
                    if (adapter != null && adapter.getAdPrice() <= 0) {
                        if (!finishedAdapters.contains(adapter)) {
                            finishedAdapters.add(adapter);
                        }
                        if (platIdList.contains(adapter.getAdPlatId())) {
                            adapter.recordAdReqInterReceiveMessage(false);
                        }
                    }
                }
                checkAllCompleted();
            }
        });
    }

    /**
     * Same flow as startS2sRemoteBid, over bksAdapters and startBKSRemoteAction. A null result
     * list skips routing but still finishes every BKS adapter without a positive price.
     */
    private void startBksRemoteBid(ConcurrentHashMap<Integer, Bidder> bidders, AdsBidType adType, double timeoutSec) {
        logDebug(" startBKSRemoteBid");
        RemoteAction remoteAction = new RemoteAction(bidders, adType, timeoutSec);
        remoteAction.startBKSRemoteAction(new RemoteResListener() {
            public void onAuctionBack(List<ResultBidder> results) {
                logDebug(" BKS 请求完成：" + results);
                List<Integer> platIdList = new ArrayList(bidders.keySet());
                if (results != null) {
                    for (int i = 0; i < results.size(); ++i) {
                        ResultBidder resultBidder = results.get(i);
                        if (resultBidder != null) {
                            int platId = PriceUtil.toIntOrDefault(resultBidder.getPlatformId(), 0);
                            logDebug(" get bksAdapter platId:" + platId);
                            if (platId != 0) {
                                DAUAdsAdapter adapter = bksAdapters.get(platId);
                                if (adapter != null) {
                                    adapter.onBidResult(resultBidder);
                                }
                            }
                        }
                    }
                }


                for (DAUAdsAdapter adapter : bksAdapters.values()) {
                    if (adapter != null && adapter.getAdPrice() <= 0) {
                        if (!finishedAdapters.contains(adapter)) {
                            finishedAdapters.add(adapter);
                        }
                        if (platIdList.contains(adapter.getAdPlatId())) {
                            adapter.recordAdReqInterReceiveMessage(false);
                        }
                    }
                }
                checkAllCompleted();
            }
        });
    }

    /**
     * A null Bidder removes the adapter from its type map through the iterator, which
     * ConcurrentHashMap permits while iterating. It also marks the adapter finished, so it still
     * counts toward completion, but does not remove it from requestingAdapters.
     */
    private void collectBidders(ConcurrentHashMap<Integer, DAUAdsAdapter> adapters, ConcurrentHashMap<Integer, Bidder> bidders) {
        Iterator<Map.Entry<Integer, DAUAdsAdapter>> iterator = adapters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, DAUAdsAdapter> entry = iterator.next();
            int platId = entry.getKey();
            DAUAdsAdapter adapter = entry.getValue();
            logDebug(" 开始加载 bid adapter " + platId);
            Bidder bidder = adapter.handleBidder();
            if (bidder != null) {
                bidders.put(platId, bidder);
            } else {
                iterator.remove();
                finishedAdapters.add(adapter);
            }
        }
    }

    private void logDebug(String message) {
        DAULogger.LogDByDebug("DAUClusterBidRequester-"+clusterId+"-" + message);
    }

    /**
     * Receives the live successAdapters and allAdapters lists, not copies; the next startBidding
     * clears them.
     */
    public interface BiddingFinishListener {
        void onBiddingFinished(List<DAUAdsAdapter> successAdapter, List<DAUAdsAdapter> allAdapters);
    }

    /**
     * Adds the adapter to finishedAdapters and, on success, to successAdapters, each at most once.
     * It then frees the platform and re-checks completion. Does nothing outside a round.
     */
    public void notifyRequestCompletion(DAUAdsAdapter adapter, boolean isSuccess) {
        if (biddingActive.get()) {
            logDebug("notifyRequestCompletion " + adapter.getAdPlatId() + " isSuccess " + isSuccess);
            if (!finishedAdapters.contains(adapter)) {
                finishedAdapters.add(adapter);
            }
            if (isSuccess && !successAdapters.contains(adapter)) {
                successAdapters.add(adapter);
            }

            requestingAdapters.remove(adapter.getAdPlatId());
            checkAllCompleted();
        }
    }

    /**
     * The time is read before the active check so the remaining budget reflects the moment of the
     * report. A positive price goes to handleBidSuccess without marking the adapter finished, so
     * completion also waits for its notifyRequestCompletion or the timeout. Otherwise the platform
     * is freed and the adapter finished.
     */
    public void notifyBidCompletion(DAUAdsAdapter adapter) {
        long now = System.currentTimeMillis();
        if (biddingActive.get()) {
            logDebug(" notifyBidCompletion:" + adapter.getAdPlatId() + " price " + adapter.getAdPrice());
            if (adapter.getAdPrice() > 0) {
                handleBidSuccess(adapter, now);
            } else {
                requestingAdapters.remove(adapter.getAdPlatId());
                if (!finishedAdapters.contains(adapter)) {
                    finishedAdapters.add(adapter);
                }
            }
            checkAllCompleted();
        }
    }

    /**
     * Unless isRequestAndLoad() is true, the adapter's request timeout becomes the unused part of
     * the budget. With timeoutMillis 3000, a bid 1200 ms in gives 1800, while one at 3500 ms gives
     * -500 and falls back to 3000. Any value above 3000, which needs a negative elapsed time, also
     * falls back to 3000. The adapter is then told it won at its own price, and handle(0) is
     * called.
     */
    private void handleBidSuccess(DAUAdsAdapter adapter, long now) {
        if (!adapter.isRequestAndLoad()) {
            long elapsedTimeMillis = now - bidStartMillis;
            long restTimeMillis = timeoutMillis - elapsedTimeMillis;
            if (restTimeMillis < 0 || restTimeMillis > timeoutMillis) {
                restTimeMillis = timeoutMillis;
            }
            adapter.setReqOutTime((int) restTimeMillis);
        }
        adapter.receiveBidResult(true, adapter.getAdPrice(), "", null);
        adapter.handle(0);
    }

    /**
     * Deactivating first drops any late report, and clearing the latch stops checkAllCompleted.
     * Freeing every adapter's platform, even one still loading, lets the next round request it
     * again.
     */
    private void finishBidding(BiddingFinishListener finish) {
        logDebug("bidding探价完成 ");
        biddingActive.set(false);
        completionLatchRef.set(null);
        for (DAUAdsAdapter adapter : allAdapters) {
            requestingAdapters.remove(adapter.getAdPlatId());
        }
        if (finish != null) {
            finish.onBiddingFinished(successAdapters, allAdapters);
        }
    }


    /**
     * All remaining counts are drained at once, e.g. 4 of 4 finished releases the latch even with
     * 2 counts left.
     */
    private void checkAllCompleted() {
        CountDownLatch latch = completionLatchRef.get();
        // A null latch means no round is running, so nothing is released.
        if (finishedAdapters.size() >= allAdapters.size() && latch != null) {
            while (latch.getCount() > 0L) {
                latch.countDown();
            }
        }
    }
}
