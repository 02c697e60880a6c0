/*
 * Checks login and exit by pressing buttons on the latest dialog. An accepted login ends with that
 * one dialog. A cancelled login opens a non-cancelable blocking prompt that can return to login or
 * quit. The exit dialog quits only on confirm. Quitting shows as the game activity finishing and
 * Robolectric recording a kill of this process; the last test reads two feature flags.
 */
package com.evnelia.color.pixel.digit.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Process;

import com.evnelia.color.pixel.digit.Start;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    /**
     * Presses the button, runs due looper work and returns whichever dialog is latest then; if the
     * press opened nothing new, that is the same dialog.
     */
    private static AlertDialog click(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        Start.idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void loginGoesOn() throws Exception {
        UnityPlayerActivity game = Start.launch();
        click(AlertDialog.BUTTON_POSITIVE);
        // Only the login dialog from launch was shown, so a successful login opens no blocking
        // prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(game.isFinishing());
    }

    @Test
    public void cancelledLoginBlocksUntilLoginOrQuit() throws Exception {
        UnityPlayerActivity game = Start.launch();
        // Cancelling opens the blocking prompt.
        AlertDialog blocking = click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("提示", shadowOf(blocking).getTitle());
        assertEquals("登录后才能继续游玩。", shadowOf(blocking).getMessage());
        assertFalse(shadowOf(blocking).isCancelable());

        // The prompt's positive button reopens the login dialog, and cancelling that brings the
        // prompt back.
        assertEquals("小米账号", shadowOf(click(AlertDialog.BUTTON_POSITIVE)).getTitle());
        assertEquals("提示", shadowOf(click(AlertDialog.BUTTON_NEGATIVE)).getTitle());
        // No kill yet: cancelling login never quits by itself.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // The prompt's negative button quits.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void quitExitsOnlyOnConfirm() throws Exception {
        UnityPlayerActivity game = Start.launch();
        click(AlertDialog.BUTTON_POSITIVE);
        SDKManager.quit(game);
        // Cancelling exit leaves the game running.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        SDKManager.quit(game);
        // Confirming exit finishes the activity and kills the process.
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void leisureSubjectAndSelfQuitDialogAreUnsupported() {
        assertFalse(SDKManager.isSupportLeisureSubject());
        assertFalse(SDKManager.isSupportSelfQuitDialog());
    }
}
