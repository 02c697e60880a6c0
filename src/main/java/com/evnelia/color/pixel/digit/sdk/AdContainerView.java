/*
 * Hosts a banner ad inside this RelativeLayout, pinned to the bottom of a FrameLayout parent.
 * displayTopAd loads a banner into the view, replacing any earlier one. Load or render failures
 * retry after 20 s while the view is visible, and a user dismiss blocks display for 30 s. Every
 * delayed retry goes through mHandler, whose messages all call displayTopAd, so closeValidAd can
 * stop the cycle by clearing that handler, hiding the view and destroying the banner.
 */
package com.evnelia.color.pixel.digit.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evnelia.color.pixel.digit.utils.DensityUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class AdContainerView extends RelativeLayout {

    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd = null;

    /**
     * Time of the last user dismiss; 0 lets the first displayTopAd pass the 30 s check.
     */
    private long lastCloseTime = 0;

    /**
     * Handles every message the same way, whatever its what value, by calling displayTopAd again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            displayTopAd();
        }
    };

    public AdContainerView(Context context) {
        super(context);
        init();
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Empty: the banner loader is created lazily on the first displayTopAd.
     */
    private void init(){

    }

    public void displayTopAd() {
        // 关闭后 30 秒内不再展示，延迟到期后重试
        if(System.currentTimeMillis() - lastCloseTime < 30*1000){
            // Drops any queued message so only one rescheduled call remains.
            mHandler.removeCallbacksAndMessages(null);
            // With a close at 100000 ms and a call at 110000 ms, the delay is 30000 - 110000 +
            // 100000 = 20000 ms, so the next try lands when the 30 s window ends.
            mHandler.sendEmptyMessageDelayed(0, 30*1000 -System.currentTimeMillis() + lastCloseTime);
            return;
        }

        // Clears the previous banner's views before the new load renders into this container.
        removeAllViews();
        setVisibility(VISIBLE);
        // One loader per view, reused for every later load.
        if (mAdBanner == null) {
            mAdBanner = new MMAdBanner(getContext(), "YOUR_BANNER_AD_ID");
            mAdBanner.onCreate();
        }
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true; //是否支持直接唤起deeplink
        adConfig.imageWidth = 640;//图片宽度为640px
        adConfig.imageHeight = 320;//图片高度为320px
        adConfig.viewWidth = 600;//视图宽度为600px
        adConfig.viewHeight = 60;//视图高度为60px
        // The view must already have FrameLayout layout params: other params throw
        // ClassCastException, and null params fail on the next line.
        FrameLayout.LayoutParams layout_params = (FrameLayout.LayoutParams) this.getLayoutParams();
        layout_params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout_params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layout_params.height = DensityUtils.dp2px(getContext(), 60);
        this.setLayoutParams(layout_params);
        adConfig.setBannerContainer(this);

        // The view's context must be an Activity, or this cast throws.
        adConfig.setBannerActivity((Activity) getContext());
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // No retry once closeValidAd has hidden the banner during this load.
                if(mHandler != null && getVisibility() == VISIBLE)
                mHandler.sendEmptyMessageDelayed(0,20000);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first banner in the list is used; an empty or null list leaves the view
                // without a new banner and schedules no retry.
                if (list != null && list.size() > 0) {
                    if(mBannerAd != null){
                        // Destroys the banner being replaced before keeping the new one.
                        mBannerAd.destroy();
                    }
                    mBannerAd = list.get(0);
                    mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdRenderFail(int code, String msg) {
                            // A render failure is retried like a load error, and only while the
                            // view is visible.
                            if(mHandler != null && getVisibility() == VISIBLE)
                            mHandler.sendEmptyMessageDelayed(0,20000);
                        }

                        @Override
                        public void onAdDismissed() {
                            // Starts the 30 s block; the message sent 30 s later finds a gap of at
                            // least 30000 and loads again.
                            lastCloseTime = System.currentTimeMillis();
                            if(mHandler != null)
                            mHandler.sendEmptyMessageDelayed(0,30*1000);
                        }
                    });
                }
            }
        });
    }

    public void closeValidAd(){
        setVisibility(GONE);
        removeAllViews();
        // Cancels queued retries and re-displays, so a delayed message cannot bring the banner
        // back; displayTopAd must be called again to show one.
        mHandler.removeCallbacksAndMessages(null);

        if(mBannerAd != null){
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }
}
