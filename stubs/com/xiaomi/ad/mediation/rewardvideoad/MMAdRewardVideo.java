/*
 * Unlike the real SDK, which fetches videos from servers, this load ignores its config.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

/**
 * Stand-in for the Xiaomi ad mediation SDK's reward video loader.
 */
public class MMAdRewardVideo extends MMAdLoader {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public MMAdRewardVideo(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void load(MMAdConfig config, final RewardVideoAdListener listener) {
        answer(new Answer() {
            @Override
            public void with(MMAdError error) {
                if (error != null) listener.onRewardVideoAdLoadError(error);
                else listener.onRewardVideoAdLoaded(new MMRewardVideoAd(adUnitId));
            }
        });
    }
}
