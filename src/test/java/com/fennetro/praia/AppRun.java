/*
 * Base class for the Robolectric tests. Before each test a fresh HTTP server on the loopback
 * interface gets fixed beach and weather data and the "host" and "tempo" settings are pointed at
 * it; after each it is stopped. The static helpers build MainActivity or home, advance the main
 * looper while polling a condition, and collect visible texts by walking the view tree. Markers
 * are found as visible TextViews whose tag is a Marker, which is how the map in this build draws
 * them.
 */
package com.fennetro.praia;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Servers;

/** Runs the app with the stand-in servers, three beaches and two weather observations, the settings pointing at them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    Servers servers;

    @Before
    public void startServers() throws Exception {
        // A new server each test takes a free port, so its url changes and the settings below must
        // be rewritten every time.
        servers = new Servers();
        // Praia Verde has every count at zero and an empty motivo, the case the map tests expect
        // to show no user data.
        servers.praias = new JSONArray("[{praia:'Praia da Rocha',latitude:37.117,longitude:-8.537,valor1:5,valor2:3,valor3:1,valor4:0,infopraias:2,motivo:'Bandeira amarela'},"
                + "{praia:'Praia Verde',latitude:37.177,longitude:-7.49,valor1:0,valor2:0,valor3:0,valor4:0,infopraias:0,motivo:''},"
                + "{praia:'Carcavelos',latitude:38.677,longitude:-9.336,valor1:1,valor2:2,valor3:6,valor4:4,infopraias:4,motivo:'Lotação'}]");
        // The weather endpoint answers with the observation nearest the query: Praia da Rocha gets
        // the first one and Carcavelos the second.
        servers.observacoes = new JSONArray("[{lat:37.1,lon:-8.6,temp:24.5,speed:3,icon:'01d'},{lat:38.7,lon:-9.4,temp:19,speed:12,icon:'10n'}]");
        // commit writes at once, so the activities launched later read these values; both keys
        // point at the same server.
        RuntimeEnvironment.getApplication().getSharedPreferences("praia", 0).edit()
                .putString("host", servers.url).putString("tempo", servers.url).commit();
    }

    @After
    public void stopServers() {
        servers.stop();
    }

    /** Runs the main looper, with its clock, until done or five seconds have passed. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds: each moves the looper clock 100 ms and sleeps 50 ms of real time, so
        // the server and network threads get up to 5 s and the posted callbacks up to 10 s of
        // looper time.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    static Intent started(Activity activity) throws InterruptedException {
        // peek leaves the intent in place while polling; get then removes it, so the next call
        // waits for a new start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** MainActivity, then home as it starts it. */
    static home openHome() throws InterruptedException {
        // home is built with the very intent MainActivity started, extras included.
        return Robolectric.buildActivity(home.class, started(launch())).setup().get();
    }

    static List<TextView> textViews(View view) {
        List<TextView> found = new ArrayList<>();
        // isShown is false for a view inside a hidden parent, so texts of hidden panels are never
        // collected.
        if (view instanceof TextView && view.isShown()) {
            found.add((TextView) view);
        }
        // Depth first, in child order, so list positions follow the order views were added; a
        // plain view runs no rounds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(textViews(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    static List<String> texts(View root) {
        // Empty texts are dropped, so a screen with only blank views gives an empty list.
        return textViews(root).stream().map(view -> view.getText().toString()).filter(text -> !text.isEmpty()).collect(toList());
    }

    static List<TextView> markers(Activity activity) {
        return textViews(activity.getWindow().getDecorView()).stream().filter(view -> view.getTag() instanceof Marker).collect(toList());
    }

    static String text(Activity activity, int id) {
        // Throws if the id is absent or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
