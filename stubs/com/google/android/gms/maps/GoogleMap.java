/* Stand-in for Google Maps, which needs Play services: a marker shows as its title; a tap shows its info window. */
package com.google.android.gms.maps;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final FrameLayout view;
    private final LinearLayout markers;
    private InfoWindowAdapter adapter;
    private View infoWindow;

    GoogleMap(FrameLayout view) {
        this.view = view;
        view.setBackgroundColor(0xFFB3E5FC);
        markers = new LinearLayout(view.getContext());
        markers.setOrientation(LinearLayout.VERTICAL);
        view.addView(markers);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Ignores the position and adds a tappable title to a vertical list, whereas Google Maps draws
     * a pin at the LatLng.
     */
    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this);
        TextView title = new TextView(view.getContext());
        title.setText(options.title);
        title.setTag(marker);
        title.setOnClickListener(v -> marker.showInfoWindow());
        markers.addView(title);
        return marker;
    }

    public void showInfoWindow(Marker marker) {
        View window = adapter.getInfoWindow(marker);
        view.removeView(infoWindow);
        infoWindow = window != null ? window : adapter.getInfoContents(marker);
        view.addView(infoWindow, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }
}
