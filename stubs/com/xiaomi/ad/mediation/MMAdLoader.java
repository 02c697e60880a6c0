package com.xiaomi.ad.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for what the Xiaomi ad mediation SDK's loaders share: a load is logged and answered on
 * the main looper, with the load error when no network is connected, else with a new ad.
 */
public abstract class MMAdLoader {

    protected interface Answer {
        /** error is null when the load brings an ad. */
        void with(MMAdError error);
    }

    private final Context context;
    protected final String adUnitId;

    protected MMAdLoader(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void onCreate() {
    }

    protected void answer(final Answer answer) {
        Log.i("MMAd", "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getActiveNetworkInfo();
                answer.with(info != null && info.isConnected() ? null : new MMAdError());
            }
        });
    }
}
