/*
 * Launch screen that asks the ad manager for its splash ad on create. toNextActivity then opens
 * the game activity and finishes this one, and the splash ad is torn down when the activity is
 * destroyed.
 */
package com.evnelia.color.pixel.digit.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evnelia.color.pixel.digit.sdk.ADManager;
import com.unity3d.player.UnityPlayerActivity;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADManager.getInstance().showSplashAD(this);
    }

    public void toNextActivity() {
        startActivity(new Intent(this, UnityPlayerActivity.class));
        // Finishing takes the splash off the back stack, so Back from the game does not return to
        // it; Start.launch checks this.
        finish();
    }

    @Override
    protected void onDestroy() {
        ADManager.getInstance().destroySplash();
        super.onDestroy();
    }
}
