/* Stand-in for Google Maps' position (see GoogleMap, which lists markers in the order they are added). */
package com.google.android.gms.maps.model;

public final class LatLng {

    public LatLng(double latitude, double longitude) {
    }
}
