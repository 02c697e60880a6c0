/*
 * Shows short toasts from any thread by posting the work to the main looper, with the Application
 * from App as context.
 */
package com.evnelia.color.pixel.digit.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evnelia.color.pixel.digit.App;

public class ToastUtils {

    /**
     * Posts to the main thread, since Unity's scripts call in from their own thread.
     */
    public static void showShortToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs later on the main thread; App.getApp is set in App.onCreate, which runs
                // before any activity.
                Toast.makeText(App.getApp(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
