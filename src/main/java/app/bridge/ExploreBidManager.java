/*
 * Runs rounds of bid price exploration across platform groups. requestExplore starts a round from
 * each platform's configs at a given price, and ClusterBidRequester runs the bidding. The
 * requester's finish callback then either starts a pending round or builds a follow-up round that
 * moves successful platforms up and failed ones down. The exploring flag allows one round at a
 * time: a request that arrives mid-round only stores its price, and the callback picks it up. The
 * chain ends when no config survives filtering or when no platform qualifies for a follow-up.
 */
package app.bridge;

import com.jh.adapters.DAUAdsAdapter;
import com.jh.biddingkit.utils.AdsThreadUtils;
import com.jh.config.DAUBiddingConfig;
import com.jh.controllers.BaseAdController;
import com.jh.utils.DAULogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExploreBidManager {
   /**
    * Identifies this manager in every log line.
    */
   private String logSuffix = "";
   /**
    * True from requestExplore until a round ends with nothing left to explore. While it is true,
    * new requests are deferred.
    */
   private boolean exploring;
   /**
    * Set when requestExplore is called mid-round. The callback clears it and restarts with
    * pendingExploreValue while exploring stays true. Only the latest deferred price survives.
    */
   private boolean rerequestPending;
   private double pendingExploreValue;
   /**
    * Price passed to the requester for every round. The constructor and updatePlatforms replace
    * it.
    */
   private double bidPrice = 10.0D;
   /**
    * Keyed by the normalized platform id, the same key that continueExplore derives from adapter
    * ids.
    */
   private Map<Integer, ClusterBidExplore> platforms;
   private ConcurrentHashMap<Integer, DAUAdsAdapter> adapterCache;
   private ClusterBidRequester coordinator;
   private BaseAdController requestLimiter;
   private ClusterBidRequester.BiddingFinishListener exploreCallback = new ClusterBidRequester.BiddingFinishListener() {
      @Override
      public void onBiddingFinished(List<DAUAdsAdapter> successAdapters, List<DAUAdsAdapter> failedAdapters) {
         ExploreBidManager.this.log("本次探价完成 成功平台" + successAdapters);
         if (!ExploreBidManager.this.rerequestPending) {
            ExploreBidManager.this.continueExplore(successAdapters, failedAdapters);
         } else {
            ExploreBidManager.this.log("有新探价请求，结束本次探价");
            ExploreBidManager.this.rerequestPending = false;
            ExploreBidManager.this.startRound(ExploreBidManager.this.pendingExploreValue);
         }

      }
   };

   /**
    * requestRunningAdapters goes only to the requester. A null platform map is replaced by an
    * empty one, so later lookups return null instead of throwing.
    */
   public ExploreBidManager(Map<Integer, ClusterBidExplore> platforms, ConcurrentHashMap<Integer, DAUAdsAdapter> requestRunningAdapters, ConcurrentHashMap<Integer, DAUAdsAdapter> adapterCache, double bidPrice, BaseAdController requestLimiter, String logSuffix) {
      if (platforms != null) {
         this.platforms = platforms;
      } else {
         this.platforms = new HashMap();
      }

      this.adapterCache = adapterCache;
      this.bidPrice = bidPrice;
      this.requestLimiter = requestLimiter;
      if (logSuffix == null) {
         logSuffix = "";
      }

      this.logSuffix = logSuffix;
      this.coordinator = new ClusterBidRequester(requestLimiter, requestRunningAdapters, adapterCache, logSuffix);
   }

   private void onNoPlatformToExplore() {
      this.log("无可以探价的平台 探价结束");
      this.exploring = false;
   }

   /**
    * Posts to the UI thread, so both the bidding start and the reset of the exploring flag happen
    * there, whatever thread calls this.
    */
   private void startExplore(final List<DAUBiddingConfig> configs) {
      AdsThreadUtils.runOnUIThread(new Runnable() {
         @Override
         public void run() {
            if (!configs.isEmpty()) {
               ExploreBidManager.this.coordinator.startBidding(configs, ExploreBidManager.this.bidPrice, ExploreBidManager.this.exploreCallback);
            } else {
               ExploreBidManager.this.onNoPlatformToExplore();
            }

         }
      });
   }

   /**
    * Up platforms are collected first, so their higher configs come before the lower configs in
    * the list handed to bidding.
    */
   private void exploreSets(Set<Integer> downPlatIds, Set<Integer> upPlatIds) {
      LinkedList configs = new LinkedList();
      this.collectFromPlatforms(configs, upPlatIds, true);
      this.collectFromPlatforms(configs, downPlatIds, false);
      this.startExplore(configs);
   }

   private List<DAUBiddingConfig> collectConfigs(double value) {
      LinkedList configs = new LinkedList();
      Iterator iterator = this.platforms.values().iterator();

      while(iterator.hasNext()) {
         ClusterBidExplore csp = (ClusterBidExplore)iterator.next();
         List plat = this.getPlatformConfigs(csp, value);
         this.filterConfigs(plat, csp);
         this.log("平台类型 " + csp.getPlatId() + " plat " + plat);
         this.addAllNonEmpty(configs, plat);
      }

      return configs;
   }

   private List<DAUBiddingConfig> getDownConfigs(ClusterBidExplore csp) {
      return csp.getLowerConfigs(this.adapterCache);
   }

   /**
    * Changes the list in place: an entry is removed if its platform id is cached or if the limiter
    * rejects it. allLimited stays true only when the limiter removed every entry, because cached
    * entries and kept entries both reach the reset below. For example, [cached A, limited B]
    * appends only the higher configs, while [limited B, limited C] appends only the lower configs.
    * Appended lists are filtered by the same rules first, so this repeats for as long as the new
    * configs are also cached or limited.
    */
   private void filterConfigs(List<DAUBiddingConfig> configs, ClusterBidExplore csp) {
      if (configs != null && !configs.isEmpty()) {
         boolean hasCached = false;
         boolean allLimited = true;
         Iterator iterator = configs.iterator();

         while(iterator.hasNext()) {
            DAUBiddingConfig config = (DAUBiddingConfig)iterator.next();
            if (this.adapterCache.containsKey(config.platformId)) {
               hasCached = true;
               iterator.remove();
            } else if (this.requestLimiter.requestLimit(config)) {
               iterator.remove();
               // continue skips the allLimited reset, which is how a fully limited list is
               // detected.
               continue;
            }

            allLimited = false;
         }

         if (hasCached) {
            this.log("已经存在缓存 需要往上探价");
            this.appendFilteredConfigs(this.getCachedConfigs(csp), configs, csp);
         }

         if (allLimited) {
            this.log("四类限制失败 需要往下探价");
            this.appendFilteredConfigs(this.getDownConfigs(csp), configs, csp);
         }
      }

   }

   private void startRound(double value) {
      this.log("开始新一轮bidding探价 " + value);
      this.startExplore(this.collectConfigs(value));
   }

   private void appendFilteredConfigs(List<DAUBiddingConfig> source, List<DAUBiddingConfig> target, ClusterBidExplore csp) {
      if (source != null && !source.isEmpty()) {
         this.filterConfigs(source, csp);
         target.addAll(source);
      }

   }

   private List<DAUBiddingConfig> getPlatformConfigs(ClusterBidExplore csp, double value) {
      return csp.getFloorConfigs(value);
   }

   private void collectFromPlatforms(List<DAUBiddingConfig> configs, Set<Integer> platIds, boolean cache) {
      if (platIds != null) {
         Iterator iterator = platIds.iterator();

         while(iterator.hasNext()) {
            int platId = (Integer)iterator.next();
            ClusterBidExplore csp = this.platforms.get(platId);
            if (csp != null) {
               List plat;
               if (cache) {
                  plat = this.getCachedConfigs(csp);
               } else {
                  plat = this.getDownConfigs(csp);
               }

               this.filterConfigs(plat, csp);
               this.log("平台类型 " + csp.getPlatId() + " plat " + plat);
               this.addAllNonEmpty(configs, plat);
            }
         }
      }

   }

   private List<DAUBiddingConfig> getCachedConfigs(ClusterBidExplore csp) {
      return csp.getHigherConfigs();
   }

   /**
    * Ids of 1000 or more are reduced to their group id by dividing by 100, e.g. 1205 becomes 12. A
    * success moves its platform up only if that platform's explorer reports it is at the adapter's
    * configured price. A failure moves its platform down unless a success already put it in the up
    * set, so no platform ends up in both sets.
    */
   private void continueExplore(List<DAUAdsAdapter> successAdapters, List<DAUAdsAdapter> failedAdapters) {
      this.log("开始本次后续探价");
      Set downPlatIds = new HashSet();
      Set upPlatIds = new HashSet();
      Iterator iterator = successAdapters.iterator();

      while(iterator.hasNext()) {
         DAUAdsAdapter adapter = (DAUAdsAdapter)iterator.next();
         int platformId;
         if (adapter.getAdPlatId() >= 1000) {
            platformId = adapter.getAdPlatId() / 100;
         } else {
            platformId = adapter.getAdPlatId();
         }

         ClusterBidExplore csp = this.platforms.get(platformId);
         if (csp != null && csp.isAtPrice(adapter.getConfigAdPrice())) {
            upPlatIds.add(platformId);
         }
      }

      iterator = failedAdapters.iterator();

      while(iterator.hasNext()) {
         DAUAdsAdapter adapter = (DAUAdsAdapter)iterator.next();
         int platformId = adapter.getAdPlatId();
         int normalPlatId = adapter.getAdPlatId();
         if (platformId >= 1000) {
            normalPlatId = adapter.getAdPlatId() / 100;
         }

         if (!upPlatIds.contains(normalPlatId)) {
            downPlatIds.add(normalPlatId);
         }
      }

      // If both sets are empty, the chain of rounds ends here and exploring is cleared.
      if (downPlatIds.isEmpty() && upPlatIds.isEmpty()) {
         this.onNoPlatformToExplore();
      } else {
         this.log("继续探价 上探 " + upPlatIds + " 下探 " + downPlatIds);
         this.exploreSets(downPlatIds, upPlatIds);
      }

   }

   private void addAllNonEmpty(List<DAUBiddingConfig> target, List<DAUBiddingConfig> source) {
      if (source != null && !source.isEmpty()) {
         target.addAll(source);
      }

   }

   private void log(String message) {
      DAULogger.LogDByDebug("DAUClusterExploreBidManager-" + this.logSuffix + "-" + message);
   }

   /**
    * Replaces the map and price for later rounds. A round that is already running keeps the
    * configs it started with.
    */
   public void updatePlatforms(Map<Integer, ClusterBidExplore> platforms, double bidPrice) {
      if (platforms != null) {
         this.platforms = platforms;
      } else {
         this.platforms = new HashMap();
      }

      this.bidPrice = bidPrice;
   }

   /**
    * Both notifications go straight to the requester; this class keeps no state per adapter.
    */
   public void onAdapterReleased(DAUAdsAdapter adapter) {
      this.coordinator.notifyBidCompletion(adapter);
   }

   public void reportAdapterResult(DAUAdsAdapter adapter, boolean success) {
      this.coordinator.notifyRequestCompletion(adapter, success);
   }

   /**
    * For example, calls with 5.0 and then 3.0 during a round lead to a single restart at 3.0.
    */
   public void requestExplore(double maxPrice) {
      if (!this.exploring) {
         this.exploring = true;
         this.startRound(maxPrice);
      } else {
         this.log("有正在请求的bidding 等待请求结束 " + maxPrice);
         this.rerequestPending = true;
         this.pendingExploreValue = maxPrice;
      }

   }
}
