/*
 * Keeps one reward-video loader and one full-screen interstitial loader, and preloads one ad of
 * each kind from initAD so a show call can usually play at once. Each show method moves to the
 * Unity activity's UI thread and takes the cached ad, clearing its field so that ad plays only
 * once, then starts loading the next one. If no ad is cached, it loads with loadAndShow set, and
 * the load listener calls the show method again when the ad arrives. A failed load retries with
 * exponential backoff on a Handler kept for that ad type. Interstitials are spaced by
 * interAdInterval, counted from the last close, and a granted reward is passed to Unity.
 */
package com.evnelia.color.pixel.digit.sdk;

import android.os.Handler;
import android.util.Log;

import com.evnelia.color.pixel.digit.App;
import com.evnelia.color.pixel.digit.ui.activity.SplashActivity;
import com.evnelia.color.pixel.digit.utils.ReflectUtils;
import com.evnelia.color.pixel.digit.utils.ToastUtils;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.concurrent.TimeUnit;

public class ADManager {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ADManager INSTANCE;

    /**
     * Both loaders are built during field initialization, so App.getApp() must already return the
     * application when getInstance first runs, and initAD must call onCreate before any load.
     */
    private MMAdRewardVideo mAdRewardVideo = new MMAdRewardVideo(App.getApp(), "YOUR_REWARD_VIDEO_AD_ID");
    private MMAdFullScreenInterstitial mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(App.getApp(), "YOUR_INTERSTITIAL_AD_ID");

    /**
     * Millisecond time of the last interstitial close; 0 lets the first showInterAD pass the
     * interval check, because the current time is far larger than 120000.
     */
    private long lastInterTime = 0;
    /**
     * Each ad type has its own Handler, so clearing callbacks at the start of one load cancels
     * only that type's pending retry; the no-argument Handler binds to the Looper of the thread
     * that creates the singleton.
     */
    private Handler mInterHandler = new Handler();
    private Handler mVideoHandler = new Handler();
    private MMRewardVideoAd videoAD;
    private MMFullScreenInterstitialAd interAD = null;

    /**
     * 120 * 1000 = 120000 ms, the shortest allowed gap between an interstitial closing and the
     * next one showing.
     */
    private int interAdInterval = 120 * 1000;

    /**
     * Consecutive load failures; each is reset to 0 on a successful load and sets the backoff
     * exponent.
     */
    private int interRetryAttempt = 0;
    private int rewardVideoRetryAttempt = 0;

    private ADManager() {
    }

    public static ADManager getInstance() {
        if (INSTANCE == null) INSTANCE = new ADManager();
        return INSTANCE;
    }

    public void initAD() {
        mAdRewardVideo.onCreate();
        mAdFullScreenInterstitial.onCreate();

        loadInterAd(false);
        loadVideoAD(false);
    }

    private void loadInterAd(final boolean loadAndShow) {
        // Clears any queued backoff retry, so a fresh load and a delayed retry never both start a
        // request.
        mInterHandler.removeCallbacksAndMessages(null);

        MMAdFullScreenInterstitial.FullScreenInterstitialAdListener adListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                interAD = mmFullScreenInterstitialAd;
                // The recursive showInterAD repeats the test and interval checks, so an ad loaded
                // on demand can still be held back and stay cached.
                if(loadAndShow) showInterAD();

                interRetryAttempt = 0;
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                interRetryAttempt++;
                // 指数退避重试，最长 64 秒
                long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, interRetryAttempt)));

                mInterHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A retry only preloads, because loadAndShow is not carried forward, so a
                        // show request whose load failed is not played later.
                        loadInterAd(false);
                    }
                }, delayMillis);
            }
        };

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.interstitialOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
        // UnityPlayerActivity.Instance must be set before any interstitial load.
        adConfig.setInsertActivity(UnityPlayerActivity.Instance);

        mAdFullScreenInterstitial.load(adConfig, adListener);
    }

    public void showInterAD() {
        // The toast appears on every call, before the test and interval checks can return early.
        ToastUtils.showShortToast("showInterAD");

        if(ReflectUtils.isTest()) return;

        // For example, with a close at 1000000 ms and a call at 1100000 ms, the gap of 100000 is
        // under 120000, so the call returns without showing or loading.
        if(System.currentTimeMillis() - lastInterTime < interAdInterval) return;

        UnityPlayerActivity.Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != interAD) {
                    // The field is cleared before showing, so a second call cannot show the same
                    // ad object again and triggers a new load instead.
                    MMFullScreenInterstitialAd ad = interAD;
                    interAD = null;


                    ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                        @Override
                        public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                            // The interval is stamped on close, not on show, so time spent viewing
                            // the ad does not count toward the 120 s gap.
                            lastInterTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        @Override
                        public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        @Override
                        public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }

                        @Override
                        public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String msg) {
                            Log.i("onAdRenderFail", msg);
                        }

                        @Override
                        public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                        }
                    });

                    ad.showAd(UnityPlayerActivity.Instance);
                    // Preloads the next interstitial straight after showing, so one is ready once
                    // the interval has passed.
                    loadInterAd(false);
                }else{
                    // Nothing is cached, so this loads and shows on arrival through the listener.
                    loadInterAd(true);
                }
            }
        });
    }

    /**
     * Follows the same load, retry and backoff pattern as loadInterAd, using the reward-video
     * fields.
     */
    private void loadVideoAD(final boolean loadAndShow) {
        mVideoHandler.removeCallbacksAndMessages(null);

        MMAdRewardVideo.RewardVideoAdListener listener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                videoAD = mmRewardVideoAd;
                if(loadAndShow) showVideoAD();

                rewardVideoRetryAttempt = 0;

            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                rewardVideoRetryAttempt++;
                // 指数退避重试，最长 64 秒
                long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, rewardVideoRetryAttempt)));

                mVideoHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadVideoAD(false);
                    }
                }, delayMillis);

                // Only loads started by a show request tell the user about a failure; background
                // preloads fail silently and just retry.
                if(loadAndShow)
                ToastUtils.showShortToast("视频广告加载失败，请重试。");
            }
        };

        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // Asks for one reward unit per completed video.
        adConfig.rewardCount = 1;
        adConfig.rewardName = "解锁";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(UnityPlayerActivity.Instance);
        mAdRewardVideo.load(adConfig, listener);
    }

    /**
     * Unlike showInterAD, this has no interval or test check, so every call either plays a cached
     * video or loads one to play.
     */
    public void showVideoAD() {
        UnityPlayerActivity.Instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != videoAD) {
                    MMRewardVideoAd ad = videoAD;
                    videoAD = null;
                    // The field is cleared before playing, so each loaded video is played at most
                    // once.
                    playVideoAD(ad);
                } else {
                    loadVideoAD(true);
                }
            }
        });
    }

    private void playVideoAD(final MMRewardVideoAd videoAd) {
        videoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                // Only onAdReward unlocks anything: it calls the UnlockItem method on the Canvas
                // object in Unity with an empty argument, while a close or skip sends nothing.
                UnityPlayer.UnitySendMessage("Canvas", "UnlockItem", "");
            }
        });
        videoAd.showAd(UnityPlayerActivity.Instance);
        // Loading starts right after showAd, so the next video is being fetched while this one
        // plays.
        loadVideoAD(false);
    }

    public void destroySplash() {

    }

    /**
     * No splash ad is shown; control moves straight on to the next activity.
     */
    public void showSplashAD(SplashActivity splashActivity) {
            splashActivity.toNextActivity();
    }

    /**
     * Returns 0 when ReflectUtils.isTest() is true, otherwise a fixed 240.
     */
    public static int getBannerHeight() {
        if(ReflectUtils.isTest()) return 0;
        return 240;
    }
}
