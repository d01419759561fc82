package com.dravivan.sdk.mediation.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationBannerListener;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.bridge.MBBannerAdListener;

@RunWith(RobolectricTestRunner.class)
public class MediationBridgesTest {
    private final List<String> events = new ArrayList<>();
    private MediationRewardedAd loaded;

    private final MediationRewardedAdCallback adCallback = new MediationRewardedAdCallback() {
        @Override
        public void onAdOpened() {
            events.add("opened");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }

        @Override
        public void onAdFailedToShow(AdError adError) {
            events.add("showFailed " + adError.getCode());
        }

        @Override
        public void onVideoStart() {
            events.add("start");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            events.add("reward");
        }

        @Override
        public void reportAdClicked() {
            events.add("click");
        }

        @Override
        public void reportAdImpression() {
            events.add("impression");
        }
    };

    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> loadCallback =
            new MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>() {
                @Override
                public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
                    events.add("loaded");
                    loaded = ad;
                    return adCallback;
                }

                @Override
                public void onFailure(AdError adError) {
                    events.add("loadFailed " + adError.getDomain());
                }
            };

    private RewardedAdLoader loader(String parameter) {
        Bundle server = new Bundle();
        server.putString("parameter", parameter);
        MediationRewardedAdConfiguration config = new MediationRewardedAdConfiguration(RuntimeEnvironment.getApplication(), server, new Bundle());
        return new RewardedAdLoader(config, loadCallback, "unit-video");
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // A10: AdMob mediation loads the rewarded video of the placement named second in "parameter" and gets its show forwarded
    @Test
    public void a10_rewardedVideoIsLoadedAndShownThroughTheMediationAdapter() {
        RewardedAdLoader loader = loader("app-1,placement-9");
        loader.loadAd();
        idle();
        assertSame(loader, loaded);
        loader.showAd(RuntimeEnvironment.getApplication());
        idle();
        assertEquals(Arrays.asList("loaded", "opened", "impression", "start", "complete", "reward", "closed"), events);
        // a second show finds nothing loaded: AdMob hears of the failure
        loader.showAd(RuntimeEnvironment.getApplication());
        idle();
        assertEquals("showFailed 2", events.get(events.size() - 1));
    }

    @Test
    public void aParameterWithoutItsSecondPartFailsTheLoad() {
        loader("placement-9").loadAd();
        idle();
        assertEquals(Arrays.asList("loadFailed " + AdmobUtils.ERROR_DOMAIN), events);
    }

    // A10: the Mintegral banner's events reach the AdMob mediation listener
    @Test
    public void a10_mintegralBannerEventsReachTheMediationListener() {
        MBBannerView bannerView = new MBBannerView(RuntimeEnvironment.getApplication());
        bannerView.setVisibility(View.GONE);
        MediationBannerAdapter adapter = new MediationBannerAdapter() {
        };
        MediationBannerListener listener = new MediationBannerListener() {
            @Override
            public void onAdLoaded(MediationBannerAdapter a) {
                events.add("loaded");
            }

            @Override
            public void onAdFailedToLoad(MediationBannerAdapter a, int errorCode) {
                events.add("failed " + errorCode);
            }

            @Override
            public void onAdClicked(MediationBannerAdapter a) {
                events.add("click");
            }

            @Override
            public void onAdOpened(MediationBannerAdapter a) {
                events.add("opened");
            }

            @Override
            public void onAdClosed(MediationBannerAdapter a) {
                events.add("closed");
            }

            @Override
            public void onAdLeftApplication(MediationBannerAdapter a) {
                events.add("left");
            }
        };
        MBBannerAdListener bridge = new MBBannerAdListener(listener, bannerView, adapter, "mb-placement", "unit-banner");
        MBridgeIds ids = new MBridgeIds("mb-placement", "mb-unit");
        bridge.onLoadFailed(ids, "timeout");
        bridge.onLoadSuccessed(ids);
        bridge.onLogImpression(ids);
        bridge.onClick(ids);
        bridge.showFullScreen(ids);
        bridge.onLeaveApp(ids);
        bridge.closeFullScreen(ids);
        bridge.onCloseBanner(ids);
        assertEquals(Arrays.asList("failed " + AdRequest.ERROR_CODE_NO_FILL, "loaded", "click", "opened", "left", "closed"), events);
        assertEquals(View.VISIBLE, bannerView.getVisibility());
    }
}
