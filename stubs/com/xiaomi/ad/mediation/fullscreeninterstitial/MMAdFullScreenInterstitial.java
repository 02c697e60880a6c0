/*
 * Unlike the real SDK, which fetches ads from servers, this load ignores its config.
 */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi ad mediation SDK's interstitial loader.
 */
public class MMAdFullScreenInterstitial extends MMAdLoader {

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }

    public MMAdFullScreenInterstitial(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void load(MMAdConfig config, final FullScreenInterstitialAdListener listener) {
        answer(new Answer() {
            @Override
            public void with(MMAdError error) {
                if (error != null) listener.onFullScreenInterstitialAdLoadError(error);
                else listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd(adUnitId));
            }
        });
    }
}
