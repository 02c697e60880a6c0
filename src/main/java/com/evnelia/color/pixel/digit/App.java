/*
 * Holds the Application in a static field, set in onCreate before SDK setup, so code without a
 * Context can reach it.
 */
package com.evnelia.color.pixel.digit;

import android.app.Application;

import com.evnelia.color.pixel.digit.sdk.SDKManager;

public class App extends Application {

    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        SDKManager.initSDK(this);
    }
}
