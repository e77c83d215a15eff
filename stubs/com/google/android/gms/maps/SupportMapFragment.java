/* Stand-in for Google Maps' map fragment (see GoogleMap): its view is the map. */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A plain FrameLayout replaces the rendered map and its tiles.
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        getView().post(() -> callback.onMapReady(map));
    }
}
