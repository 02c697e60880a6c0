/*
 * Launch helper the tests share: it resets the ad manager's singleton, builds the launcher
 * activity and then the activity it started, and runs the main-looper work due at that moment. The
 * other helpers advance the looper clock, count log lines and find the banner container. start()
 * prints the resulting view tree and the latest dialog.
 */
package com.evnelia.color.pixel.digit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnelia.color.pixel.digit.sdk.ADManager;
import com.evnelia.color.pixel.digit.sdk.AdContainerView;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The README's start command: starts the app under Robolectric, its host here, from the launcher
 * (App, SplashActivity, UnityPlayerActivity) and prints what the game screen holds. The tests
 * start the app through {@link #launch()}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the launcher activity as a new process would, and the game screen that it opens. */
    public static UnityPlayerActivity launch() throws Exception {
        // Robolectric can reuse loaded classes between tests, so a static singleton would carry
        // state from an earlier test. Clearing it makes the next getInstance build a new one.
        Field singleton = ADManager.class.getDeclaredField("INSTANCE");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Robolectric creates App and runs its onCreate before each test, so this is the current
        // test's Application.
        App app = App.getApp();
        // Resolves the launcher activity from the manifest rather than naming a class. If no
        // launcher activity is declared, this is null and the next line throws.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start, resume and visible, so the splash's onCreate has run and any
        // activity it started is recorded.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // The game activity is built from the exact intent the splash started; if the splash
        // started nothing, that intent is null.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // The splash must have finished itself once it handed over.
        if (!splash.isFinishing()) throw new AssertionError("the splash stays");
        // Runs tasks already due on the paused main looper, such as ad load answers posted during
        // setup, without moving the clock.
        idle(0);
        return game;
    }

    /** Runs what the main looper has due after the given seconds pass. */
    public static void idle(double seconds) {
        // Advances the clock in whole milliseconds, rounded: 119.999 s becomes 119999 ms, and 0
        // only runs what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    /** How many times the message was logged under the tag. */
    public static long logged(String tag, String message) {
        // Matches the whole message exactly, so a count for "load X" never includes "load XY".
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    public static AdContainerView banner(UnityPlayerActivity game) {
        ViewGroup player = game.findViewById(android.R.id.content);
        // The content view's first child is the UnityPlayer set by setContentView, and the
        // player's first child is the ad container added in onCreate. Adding any view to either
        // one earlier breaks this cast.
        return (AdContainerView) ((ViewGroup) player.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void start() throws Exception {
        UnityPlayerActivity game = launch();
        System.out.println(game.getApplication().getClass().getName() + " > " + game.getClass().getName());
        print(game.getWindow().getDecorView(), "  ");
        // The latest dialog is the one login opened during launch; if no dialog was shown, this is
        // null.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " ["
                + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] ["
                + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
    }

    private static void print(View view, String indent) {
        // One line per view: class, size, position, and the text for text views.
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + " at " + view.getLeft() + "," + view.getTop() + (view instanceof TextView ? " " + ((TextView) view).getText() : ""));
        if (view instanceof ViewGroup) {
            // Depth first, with two more spaces of indent per level.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
