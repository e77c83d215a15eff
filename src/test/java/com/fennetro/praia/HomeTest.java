/*
 * Drives home's bottom bar: each tab click must bring its screen's text into the fragment
 * container, going back to the map must show the beach markers again, and tapping the map tab
 * while the map is shown must keep the same fragment instance.
 */
package com.fennetro.praia;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;

public class HomeTest extends AppRun {

    static Fragment shown(home home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_view);
    }

    @Test
    public void bottomBarSwapsTheScreens() throws Exception {
        home home = openHome();
        // The map is the first screen home shows.
        waitFor(() -> shown(home) instanceof mapa);
        int[] tabs = {R.id.regras, R.id.sobre, R.id.regras, R.id.home};
        String[] texts = {home.getString(R.string.textoregras), home.getString(R.string.textosobre),
                home.getString(R.string.textoregras), "Praia da Rocha"};
        for (int i = 0; i < 4; i++) {
            home.findViewById(tabs[i]).performClick();
            String text = texts[i];
            waitFor(() -> texts(home.findViewById(R.id.fragment_view)).contains(text));
        }
        Fragment map = shown(home);
        home.findViewById(R.id.home).performClick();
        // One idle pass runs any pending fragment transaction before the instance is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(map, shown(home));
        // loadFragment1 is called directly as well as through the tabs.
        home.loadFragment1(new sobre());
        waitFor(() -> shown(home) instanceof sobre);
    }
}
