/*
 * Tests MainActivity's start-up. With the server's default version it resets the stored "posi"
 * value to 0 and opens home after a delay; with a newer version, or a version check that fails, it
 * shows a dialog whose buttons are pressed here; and an in-app update reported as downloaded makes
 * a RESTART text appear.
 */
package com.fennetro.praia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppRun {

    static Dialog dialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clearing the latest dialog makes the next call wait for a new one rather than return
        // this one.
        ShadowDialog.reset();
        return dialog;
    }

    @Test
    public void versionCheck() throws Exception {
        MainActivity main = launch();
        main.editor.putInt("posi", 1).commit();
        // After 900 ms of looper time home must not have started yet; started() below then waits
        // for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(home.class.getName(), started(main).getComponent().getClassName());
        assertEquals(0, main.pref.getInt("posi", -1));

        // A higher version than the default 3 makes the next launch show the update dialog, whose
        // button opens the store page.
        servers.versao = 4;
        main = launch();
        dialog().findViewById(R.id.atua).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.fennetro.sandspace", started(main).getDataString());

        // Three failing checks: a reply without the version field, a body that is not JSON, and no
        // server at all; each shows a dialog, and a different button is pressed for each.
        String[] answers = {"[{\"ver\":\"x\"}]", "<html>erro</html>", null};
        int[] buttons = {R.id.wifi, R.id.dados, R.id.sair};
        String[] actions = {WifiManager.ACTION_PICK_WIFI_NETWORK, Settings.ACTION_DATA_ROAMING_SETTINGS, null};
        for (int i = 0; i < 3; i++) {
            servers.falha = answers[i];
            if (answers[i] == null) {
                // Stopping the server makes the request fail on the network; the server is stopped
                // again after the test.
                servers.stop();
            }
            main = launch();
            dialog().findViewById(buttons[i]).performClick();
            assertTrue(main.isFinishing());
            Intent next = shadowOf(main).getNextStartedActivity();
            // wifi and dados must each open their settings screen, while sair must start nothing;
            // all three finish the activity.
            assertEquals(actions[i], next == null ? null : next.getAction());
        }
    }

    @Test
    public void noUpdateDownloadedThenOne() throws Exception {
        MainActivity main = launch();
        started(main);
        View content = main.findViewById(android.R.id.content);
        // Nothing visible is written on the screen before an update is reported.
        assertEquals(0, texts(content).size());
        main.onInAppUpdateStatus(new InAppUpdateStatus() {
            @Override
            public boolean isDownloaded() {
                return true;
            }
        });
        waitFor(() -> texts(content).contains("RESTART"));
    }
}
