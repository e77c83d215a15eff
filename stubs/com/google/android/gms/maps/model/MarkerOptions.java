/* Stand-in for Google Maps' marker options (see GoogleMap). */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public String title;

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
