package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Xiaomi ad mediation SDK's banner loader: a load answers on the main looper
 * with one new banner for the config's container, or with the load error when no network is
 * connected.
 */
public class MMAdBanner {

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    private final Context context;
    private final String adUnitId;

    public MMAdBanner(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        Log.i("MMAd", "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdError.ifOffline(context);
                if (error != null) listener.onBannerAdLoadError(error);
                else listener.onBannerAdLoaded(Collections.singletonList(
                        new MMBannerAd(config.getBannerContainer(), adUnitId)));
            }
        });
    }
}
