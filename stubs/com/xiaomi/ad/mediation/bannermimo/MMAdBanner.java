/*
 * Unlike the real SDK, which fetches ads from servers, a successful load here always yields one
 * local banner.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdLoader;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's banner loader; a banner goes into the config's
 * container.
 */
public class MMAdBanner extends MMAdLoader {

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public MMAdBanner(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        answer(new Answer() {
            @Override
            public void with(MMAdError error) {
                if (error != null) listener.onBannerAdLoadError(error);
                else listener.onBannerAdLoaded(Collections.singletonList(
                        new MMBannerAd(config.getBannerContainer(), adUnitId)));
            }
        });
    }
}
