package com.xiaomi.ad.mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the Xiaomi ad mediation SDK's load error. The stand-in's loads fail only when the
 * device has no connected network.
 */
public class MMAdError {

    /** The error for a load made now: null when a network is connected. */
    public static MMAdError ifOffline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected() ? null : new MMAdError();
    }
}
