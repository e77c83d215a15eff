/* Stand-in for Google Maps' marker (see GoogleMap). */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap map;
    private Object tag;

    public Marker(GoogleMap map) {
        this.map = map;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
