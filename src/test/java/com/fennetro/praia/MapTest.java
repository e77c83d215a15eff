/*
 * Checks the map screen against the server data set in AppRun: one marker per beach, plus one for
 * the device when fine location is granted, and the texts, chart and icon of each info window.
 * Every test gets a last GPS location, so the permission alone decides whether the device marker
 * appears. A tap shows a window at once; the test then waits for it to be filled with weather from
 * the nearest observation. Native graphics mode lets the icon's pixel colour be read.
 */
package com.fennetro.praia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest extends AppRun {

    @Before
    public void setLastLocation() {
        // A default Location at 0,0 is enough, as only its presence matters.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
    }

    static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static InfoWindowData data(TextView marker) {
        // Two tags: the title view holds the Marker, and the Marker holds the InfoWindowData set
        // by mapa.
        return (InfoWindowData) ((Marker) marker.getTag()).getTag();
    }

    static View window(home home) {
        // The window is found as the parent of its first text view.
        return (View) home.findViewById(R.id.textView).getParent();
    }

    /** Taps the marker, waits for the window shown again with the weather: gives its texts and its icon's colour. */
    static String tapForWeather(home home, int marker) throws InterruptedException {
        markers(home).get(marker).performClick();
        // The temperature is still blank right after the tap, so the weather must arrive later and
        // refill the window.
        assertEquals("", text(home, R.id.textView3));
        waitFor(() -> !text(home, R.id.textView3).isEmpty());
        ImageView icon = home.findViewById(R.id.imageView3);
        // The icon's centre pixel is compared as eight hex digits, alpha first.
        return texts(window(home)) + " " + Integer.toHexString(((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(50, 50));
    }

    @Test
    public void oneMarkerPerBeachAndOneAtTheDeviceWhereAllowed() throws Exception {
        home home = openHome();
        waitFor(() -> markers(home).size() > 0);
        // Without the permission there are exactly three markers, in the server's order.
        assertEquals(3, markers(home).size());
        for (int i = 0; i < 3; i++) {
            JSONObject praia = servers.praias.getJSONObject(i);
            assertEquals(praia.getString("praia"), markers(home).get(i).getText().toString());
        }
        allowLocation();
        // Reloading the map after the grant adds the device marker first, because onMapReady adds
        // it before asking for the beaches.
        home.loadFragment1(new mapa());
        waitFor(() -> markers(home).size() == 4);
        assertEquals("sim", data(markers(home).get(0)).minha);
    }

    @Test
    public void windowsOfBeachesAndOfTheDevice() throws Exception {
        allowLocation();
        home home = openHome();
        // With the grant the order is device, Praia da Rocha, Praia Verde, Carcavelos, at
        // positions 0 to 3.
        waitFor(() -> markers(home).size() == 4);
        // The server gives 3 m/s for Rocha and 12 m/s for Carcavelos; the expected 10 and 43 km/h
        // mean 10.8 and 43.2 are cut to whole numbers.
        assertEquals("[Praia da Rocha, APA: Média, Motivo: Bandeira amarela, Ocupação segundo os utilizadores, "
                + "Temperatura: 24.5ºC, Vento fraco (10 km/h)] ffffc800", tapForWeather(home, 1));
        assertTrue(home.findViewById(R.id.chart1).isShown());
        // Rocha is tapped again before Carcavelos, and its tag is then expected to keep the
        // fetched temperature as "24.5".
        markers(home).get(1).performClick();
        assertEquals("[Carcavelos, APA: Plena, Motivo: Lotação, Ocupação segundo os utilizadores, "
                + "Temperatura: 19ºC, Vento forte (43 km/h)] ff0f2d64", tapForWeather(home, 3));
        waitFor(() -> "24.5".equals(data(markers(home).get(1)).temperatura));

        markers(home).get(2).performClick();
        // A beach with every count at zero shows only its name and a no-data line, without the
        // chart.
        assertEquals("[Praia Verde, Sem dados dos utilizadores]", texts(window(home)).toString());
        assertFalse(home.findViewById(R.id.chart1).isShown());

        markers(home).get(0).performClick();
        // The device marker's window shows only the title, with neither chart nor weather icon.
        assertEquals("[A minha localização]", texts(window(home)).toString());
        assertFalse(home.findViewById(R.id.chart1).isShown() || home.findViewById(R.id.imageView3).isShown());
    }
}
