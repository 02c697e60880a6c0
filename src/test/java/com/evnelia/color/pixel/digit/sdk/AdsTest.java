/*
 * Drives the ad manager and banner container on Robolectric's main-looper clock and counts what
 * happened through log lines. The ad loaders answer each load on the main looper and fail when no
 * network is active, so switching network info with online() decides whether loads and retries
 * succeed. Each test launches the app, then advances time with Start.idle. Covered: interstitial
 * cooldown, reward delivery, loads when nothing is cached, retry backoff, the test-build flag and
 * banner retry timing.
 */
package com.evnelia.color.pixel.digit.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.evnelia.color.pixel.digit.App;
import com.evnelia.color.pixel.digit.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** ADManager and the banner, with the app's clock under the test's control. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evnelia.color.pixel.digit")
public class AdsTest {

    private static final String INTER = "YOUR_INTERSTITIAL_AD_ID";
    private static final String VIDEO = "YOUR_REWARD_VIDEO_AD_ID";

    /**
     * Kept so that online(true) restores the network info that was active before the first switch.
     */
    private NetworkInfo network;

    @Before
    public void realDate() {
        // A device's clock starts far from 0, as the interval and quiet period expect.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
    }

    private void online(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Captured on the first call, while the default network is still active; once it is set to
        // null, it could not be read back.
        if (network == null) network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    private static long loads(String id) {
        return Start.logged("MMAd", "load " + id);
    }

    private static long interstitials() {
        return Start.logged("MMAd", "interstitial " + INTER);
    }

    private static long rewards() {
        // The reward arrives as the Unity message Canvas.UnlockItem with an empty argument, which
        // the player logs as object.method(argument).
        return Start.logged("Unity", "Canvas.UnlockItem()");
    }

    /** Launching takes the clock on a few frames, so a retry is looked for within 0.1 s. */
    private static void assertRetryAfter(double seconds) {
        // Records the counts, waits 0.1 s short of the step and expects no new load, then waits
        // 0.1 s more and expects exactly one new load of each. For step 2, the checks fall at 1.9
        // s and 2.0 s.
        long inter = loads(INTER), video = loads(VIDEO);
        Start.idle(seconds - 0.1);
        assertEquals(inter, loads(INTER));
        assertEquals(video, loads(VIDEO));
        Start.idle(0.1);
        assertEquals(inter + 1, loads(INTER));
        assertEquals(video + 1, loads(VIDEO));
    }

    @Test
    public void interstitialShowsCachedAdPreloadsAndWaits120Seconds() throws Exception {
        Start.launch();
        // The interstitial preloaded at launch is shown at once, and showing it starts the next
        // load, hence 2 loads.
        ADManager.getInstance().showInterAD();
        Start.idle(0);
        assertEquals("showInterAD", ShadowToast.getTextOfLatestToast());
        assertEquals(1, interstitials());
        assertEquals(2, loads(INTER));

        // At 119.999 s after the first show, a second call shows nothing; 0.001 s later, at
        // exactly 120 s, it shows.
        Start.idle(119.999);
        ADManager.getInstance().showInterAD();
        Start.idle(0);
        assertEquals(1, interstitials());
        Start.idle(0.001);
        ADManager.getInstance().showInterAD();
        Start.idle(0);
        assertEquals(2, interstitials());
    }

    @Test
    public void videoRewardReachesUnity() throws Exception {
        Start.launch();
        ADManager.getInstance().showVideoAD();
        Start.idle(0);
        assertEquals(1, rewards());
        // One load at launch plus the reload after the reward.
        assertEquals(2, loads(VIDEO));
    }

    @Test
    public void withNothingCachedAdsLoadThenShowAndAFailedVideoToasts() throws Exception {
        // Offline before launch, so both preloads fail and nothing is cached.
        online(false);
        Start.launch();
        ADManager.getInstance().showVideoAD();
        Start.idle(0);
        // The reward video's load on demand fails, so a toast reports it.
        assertEquals("视频广告加载失败，请重试。", ShadowToast.getTextOfLatestToast());

        // Back online, both calls load and then show within the same looper pass, since the load
        // answers are already due.
        online(true);
        ADManager.getInstance().showVideoAD();
        ADManager.getInstance().showInterAD();
        Start.idle(0);
        assertEquals(1, rewards());
        assertEquals(1, interstitials());
    }

    @Test
    public void failedLoadsRetryAfterDoublingStepsUpTo64SecondsAndSuccessResets() throws Exception {
        online(false);
        Start.launch();
        // Each call advances exactly one step, so the next wait is measured from the previous
        // retry. The waits double from 2 s and stop growing at 64 s.
        for (int step : new int[]{2, 4, 8, 16, 32, 64, 64}) assertRetryAfter(step);

        // Online for the next 64 s retry, which succeeds for both ads and caches them; then
        // offline again.
        online(true);
        Start.idle(64);
        online(false);
        // Cached ads still show offline, but their follow-up loads fail. The next retry comes
        // after 2 s, so the earlier success reset the backoff.
        ADManager.getInstance().showVideoAD();
        ADManager.getInstance().showInterAD();
        Start.idle(0);
        assertEquals(1, rewards());
        assertEquals(1, interstitials());
        assertRetryAfter(2);
    }

    @Test
    public void testBuildShowsNoInterstitialAndHasNoBannerHeight() throws Exception {
        // Nonzero before the flag is set, 0 after.
        assertEquals(240, ADManager.getBannerHeight());
        Start.launch();
        // Set after launch, so the flag is read at each call and not once at startup.
        ShadowSystemProperties.override("debug.evnelia.test", "true");
        ADManager.getInstance().showInterAD();
        Start.idle(0);
        assertEquals(0, interstitials());
        // Only the launch preload: the skipped show starts no load.
        assertEquals(1, loads(INTER));
        assertEquals(0, ADManager.getBannerHeight());
    }

    @Test
    public void bannerRetriesEvery20SecondsAndReturns30SecondsAfterItsClose() throws Exception {
        online(false);
        AdContainerView banner = Start.banner(Start.launch());
        // The offline first banner load fails and is retried 20 s later, making 2 loads.
        Start.idle(20);
        assertEquals(2, loads("YOUR_BANNER_AD_ID"));
        online(true);
        // Now online, the next retry, 40 s after launch, brings the banner: no child at 39.9 s,
        // one child at 40 s.
        Start.idle(19.9);
        assertEquals(0, banner.getChildCount());
        Start.idle(0.1);
        assertEquals(1, banner.getChildCount());

        // A click on the banner view closes it, and a new one appears exactly 30 s later.
        banner.getChildAt(0).performClick();
        Start.idle(29.999);
        assertEquals(0, banner.getChildCount());
        Start.idle(0.001);
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void closedBannerHidesAndCancelsItsRetries() throws Exception {
        online(false);
        AdContainerView banner = Start.banner(Start.launch());
        // Closed while the retry of its failed first load is pending; 60 s on, there is still one
        // load and the container is hidden and empty.
        banner.closeValidAd();
        online(true);
        Start.idle(60);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertEquals(1, loads("YOUR_BANNER_AD_ID"));
    }
}
