/*
 * Shows the beach map screen. Inflating the layout asks the embedded map fragment for its map, and
 * once it is ready onMapReady installs the info window adapter, adds a marker at the device's last
 * GPS fix when fine location is granted, then calls getPraias. getPraias posts to the server at
 * the stored host and, when Volley delivers the reply on the main thread, turns each JSON object
 * into an InfoWindowData tag on a new marker titled with the beach name. mMap is shared state, so
 * getPraias must only run after onMapReady has set it.
 */
package com.fennetro.praia;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mapa extends Fragment implements OnMapReadyCallback {

    GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The map fragment is looked up in the child manager right after inflating, so this layout
        // must declare the fragment with id map; onMapReady runs later, when the map is ready.
        View view = inflater.inflate(R.layout.fragment_mapa, container, false);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The adapter is set before any marker exists and builds the window of every marker tapped
        // later, reading the InfoWindowData tag.
        mMap.setInfoWindowAdapter(new CustomInfoWindowGoogleMap(getActivity(), Arrays.asList(getResources().getStringArray(R.array.estados))));
        // Without the permission no device marker is added and nothing asks for it here; the
        // beaches are still loaded below.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Only the cached GPS fix is used, with no new request; it is null when there is no
            // fix, and then the device marker is skipped.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                InfoWindowData info = new InfoWindowData();
                // Only minha is set, so this tag has null name and coordinates, zero counts and an
                // empty motivo.
                info.minha = "sim";
                mMap.addMarker(new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude()))
                        .title(getString(R.string.minhalocalizacao))).setTag(info);
            }
        }
        // Runs after mMap is assigned, because the response handler adds markers to mMap.
        getPraias();
    }

    public void getPraias() {
        // The request URL is host followed by the script name, so a stored host must end with a
        // slash, as the default does.
        String host = getActivity().getSharedPreferences("praia", Context.MODE_PRIVATE).getString("host", "http://beach-app.example/connect1/");
        // A POST with no parameters; the error listener is null, so a network failure only leaves
        // the map without beach markers.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, host + "getpraias.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        // getString and getInt throw when a key is missing or not convertible,
                        // which ends the whole loop in the catch below; markers added before that
                        // element stay on the map.
                        JSONObject obj = array.getJSONObject(i);
                        InfoWindowData info = new InfoWindowData();
                        info.praia = obj.getString("praia");
                        info.latitude = obj.getString("latitude");
                        info.longitude = obj.getString("longitude");
                        info.valor1 = obj.getInt("valor1");
                        info.valor2 = obj.getInt("valor2");
                        info.valor3 = obj.getInt("valor3");
                        info.valor4 = obj.getInt("valor4");
                        info.infopraiasvalor = obj.getInt("infopraias");
                        info.motivo = obj.getString("motivo");
                        // Position comes from the same fields read again as doubles, and markers
                        // are added in the array's order.
                        mMap.addMarker(new MarkerOptions().position(new LatLng(obj.getDouble("latitude"), obj.getDouble("longitude")))
                                .title(info.praia)).setTag(info);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null);
        // A new request queue is created on each call.
        Volley.newRequestQueue(getActivity()).add(stringRequest);
    }
}
