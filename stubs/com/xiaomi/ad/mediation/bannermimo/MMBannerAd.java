package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the Xiaomi ad mediation SDK's loaded banner: a plain grey view with a close word,
 * put into the container. A click on it closes it.
 */
public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClicked();

        void onAdRenderFail(int code, String message);

        void onAdDismissed();
    }

    private final ViewGroup container;
    private final TextView view;

    MMBannerAd(ViewGroup container, String adUnitId) {
        this.container = container;
        view = new TextView(container.getContext());
        view.setText("Ad " + adUnitId + "  关闭");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
    }

    public void show(final AdBannerActionListener listener) {
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onAdShow();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdDismissed();
            }
        });
    }

    public void destroy() {
        container.removeView(view);
    }
}
