/*
 * Publishes itself in the static Instance first, then builds the player view and puts the ad
 * container inside it. Only after that does it start ad setup and login, so both run with the
 * screen already in place. onDestroy closes the container before the activity goes.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.evnelia.color.pixel.digit.sdk.ADManager;
import com.evnelia.color.pixel.digit.sdk.AdContainerView;
import com.evnelia.color.pixel.digit.sdk.SDKManager;

/**
 * The game activity: Unity's activity template, which this app extends with the bottom banner,
 * ad preloading and login.
 */
public class UnityPlayerActivity extends Activity {

    /**
     * Set on each onCreate to the newest activity; AppTest checks that it is the activity
     * Start.launch returns.
     */
    public static UnityPlayerActivity Instance;

    protected UnityPlayer mUnityPlayer;
    private AdContainerView mAdContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Focus goes to the player so that key events reach it.
        mUnityPlayer.requestFocus();

        mAdContainerView = new AdContainerView(this);
        // The container is a child of the player, not of the content root, with full width and its
        // own height; Start.banner finds it as the player's first child.
        mUnityPlayer.addView(mAdContainerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mAdContainerView.displayTopAd();

        // Ad setup and then login run on every onCreate, so a recreated activity repeats both.
        ADManager.getInstance().initAD();
        SDKManager.login(this);
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, while the container is still attached.
        mAdContainerView.closeValidAd();
        super.onDestroy();
    }
}
