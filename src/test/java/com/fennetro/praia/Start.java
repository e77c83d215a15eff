/*
 * Runs the usual first use once on a fixed 360 by 640 dp screen: opens home, taps the first beach,
 * waits for the weather, prints the texts on screen and writes a PNG of the whole window.
 */
package com.fennetro.praia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: the app from MainActivity to the map, a beach's window, its texts and target/praia.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends AppRun {

    @Test
    public void start() throws Exception {
        home home = openHome();
        // Location is not granted here, so there are three markers and position 0 is Praia da
        // Rocha.
        waitFor(() -> markers(home).size() == 3);
        markers(home).get(0).performClick();
        waitFor(() -> !text(home, R.id.textView3).isEmpty());
        View window = home.getWindow().getDecorView();
        System.out.println("On screen: " + texts(window));
        // The bitmap takes the decor view's size, which the screen qualifier fixes.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist.
        try (FileOutputStream png = new FileOutputStream("target/praia.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
