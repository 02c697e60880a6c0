/*
 * Starts the app from its launcher once and checks the whole first screen. That covers the static
 * activity handle, the ad SDK init logged once with the app name, and the banner container's
 * gravity, height and loaded ad. It also checks one preload each of interstitial and reward video,
 * and the dialog that login opens.
 */
package com.evnelia.color.pixel.digit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.evnelia.color.pixel.digit.sdk.AdContainerView;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The xhdpi qualifier gives a density of 2.0, so the pixel sizes below are twice their dp values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class AppTest {

    @Test
    public void launcherOpensGameScreenWithBannerAdsAndLogin() throws Exception {
        UnityPlayerActivity game = Start.launch();
        assertSame(game, UnityPlayerActivity.Instance);
        assertEquals(1, Start.logged("MiMoNewSdk", "init YOUR_MIMO_APP_ID " + game.getString(R.string.app_name)));

        AdContainerView banner = Start.banner(game);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // 120 px is 60 dp at this density.
        assertEquals(120, params.height);
        // One child: the view of the banner ad that loaded during launch.
        assertEquals(1, banner.getChildCount());

        // Counted from log lines, which the ad loaders write once per load request.
        assertEquals(1, Start.logged("MMAd", "load YOUR_INTERSTITIAL_AD_ID"));
        assertEquals(1, Start.logged("MMAd", "load YOUR_REWARD_VIDEO_AD_ID"));
        // The game center's own login dialog, not the blocking one: consent was recorded first.
        assertEquals("小米账号", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
