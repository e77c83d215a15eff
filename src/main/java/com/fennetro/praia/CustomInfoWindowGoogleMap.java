/*
 * Builds the contents of a map marker's info window from the InfoWindowData stored as the marker's
 * tag: the beach name, optional notice lines, current weather and a four-bar chart of per-state
 * values labelled from the titulo list. Weather is loaded lazily. The first rendering starts
 * getTempo, whose Volley callback stores temperature, icon and wind on the same InfoWindowData and
 * calls showInfoWindow again. That second rendering shows the values and then clears them, so the
 * next opening fetches fresh data. The marker and infoWindowData fields hold whatever
 * getInfoContents last rendered, and getTempo reads them, so it must run after they are set.
 */
package com.fennetro.praia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter{

    private Context context;
    private BarChart barChart;
    /**
     * Labels for the four chart bars and for the notice line, indexed from zero; only the list
     * constructor fills it, copying the first four entries.
     */
    List<String> titulo = new ArrayList<>();
    /**
     * Bar entries reused across renderings; they are cleared and refilled before each chart that
     * has data.
     */
    ArrayList<BarEntry> yVals = new ArrayList<>();
    Marker marker;
    InfoWindowData infoWindowData;
    /**
     * 1 when the current marker has at least one nonzero state value and the chart is drawn, 0
     * otherwise.
     */
    int valor = 1;
    /**
     * Created on the first weather request and reused for later ones.
     */
    RequestQueue requestQueue;

    public CustomInfoWindowGoogleMap(Context ctx){
        context = ctx;
    }
    /**
     * Reads positions 0 to 3 of estados, so the list needs at least four items or get throws
     * IndexOutOfBoundsException.
     */
    public CustomInfoWindowGoogleMap(Context ctx,List<String> estados){
        context = ctx;
        titulo.add(estados.get(0));
        titulo.add(estados.get(1));
        titulo.add(estados.get(2));
        titulo.add(estados.get(3));
    }

    /**
     * Returning null tells the map to keep its default window frame and ask getInfoContents for
     * the inner view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Rebuilds the whole view on every call; the casts require the context to be an Activity and
     * the marker tag to be an InfoWindowData.
     */
    @Override
    public View getInfoContents(final Marker marker) {
        this.marker = marker;
        View view = ((Activity)context).getLayoutInflater()
                .inflate(R.layout.markerinformacao, null);
        barChart = view.findViewById(R.id.chart1);
        TextView praia = view.findViewById(R.id.textView);
        TextView temperatura = view.findViewById(R.id.textView3);
        TextView status = view.findViewById(R.id.textView2);
        TextView vento = view.findViewById(R.id.textView4);
        TextView apa = view.findViewById(R.id.info);
        TextView moti = view.findViewById(R.id.moti);
        ImageView imageView = view.findViewById(R.id.imageView3);
        infoWindowData = (InfoWindowData) marker.getTag();
        // infopraiasvalor is a 1-based index into titulo: a value of 2 shows the apa text followed
        // by titulo.get(1), and zero or less hides the line.
        if(infoWindowData.infopraiasvalor>0){
            apa.setText(context.getString(R.string.apa)+titulo.get(infoWindowData.infopraiasvalor-1));
        }else {
            apa.setVisibility(View.GONE);
        }
        // An empty motivo hides the line; otherwise the reason is appended to a prefix string and
        // parsed as HTML.
        if(infoWindowData.motivo.equals("")){
            moti.setVisibility(View.GONE);
        }else {
            moti.setText(Html.fromHtml(context.getString(R.string.motivos)+ infoWindowData.motivo));
        }
        // A non-null minha marks the user's own position, which gets only a fixed title, with no
        // weather and no chart.
        if (infoWindowData.minha==null) {
            // If any of the three weather fields is missing, no fetch has completed since the last
            // display, so a request is sent and the weather views stay empty until its callback
            // reopens the window.
            if(infoWindowData.temperatura==null||infoWindowData.icon==null||infoWindowData.vento==null){
                getTempo(infoWindowData.getlatitude(),infoWindowData.getlongitude());
            }else {
                temperatura.setText(context.getString(R.string.temperatura)+infoWindowData.temperatura+"ºC");
                vento.setText(infoWindowData.tvento+" ("+infoWindowData.vento +" km/h)");
                // The drawable is looked up by a name built from the weather icon code, so icon
                // code X needs a drawable named pX in the package; it is scaled to 100 by 100
                // pixels without filtering.
                Bitmap bit = ((BitmapDrawable) context.getResources()
                        .getDrawable(context.getResources().getIdentifier("p"+infoWindowData.icon,"drawable",context.getPackageName()))).getBitmap();
                imageView.setImageBitmap(Bitmap.createScaledBitmap(bit,100,100,false));
                // Clearing the cached weather after showing it makes the next opening of this
                // marker request current data again.
                infoWindowData.vento = null;
                infoWindowData.icon = null;
                infoWindowData.temperatura = null;
                infoWindowData.tvento = null;
            }
            // The chart is drawn only if at least one of the four values is nonzero; each value
            // becomes a bar at x positions 1 to 4.
            if(infoWindowData.getValor4()!=0||infoWindowData.getValor3()!=0||infoWindowData.getValor2()!=0||infoWindowData.getValor1()!=0){
                valor=1;
                yVals.clear();
                yVals.add(new BarEntry(1, infoWindowData.getValor1()));
                yVals.add(new BarEntry(2, infoWindowData.getValor2()));
                yVals.add(new BarEntry(3, infoWindowData.getValor3()));
                yVals.add(new BarEntry(4, infoWindowData.getValor4()));
            }else{
                valor=0;
            }
            if(valor==1){
                praia.setText(infoWindowData.getpraia());
                status.setText(context.getString(R.string.dados));
                barChart.getDescription().setEnabled(false);
                barChart.setScaleEnabled(false);
                barChart.getAxisRight().setDrawGridLines(false);
                barChart.getAxisLeft().setDrawGridLines(false);
                barChart.getAxisLeft().setDrawLabels(false);
                barChart.getAxisRight().setDrawLabels(false);
                // X labels come from titulo through the formatter; granularity 1 keeps one label
                // per whole bar position.
                final XAxis xAxis = barChart.getXAxis();
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setGranularity(1f);
                xAxis.setLabelCount(3);
                xAxis.setValueFormatter(new TituloAxisValueFormatter(barChart));
                setData();
            }else {
                barChart.setVisibility(View.GONE);
                praia.setText(infoWindowData.getpraia());
                status.setText(context.getString(R.string.semdados));
        }
        }else {
            barChart.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            temperatura.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
            vento.setVisibility(View.GONE);
            praia.setText(context.getString(R.string.minhalocalizacao));
        }
        return view;
    }
    /**
     * Wraps yVals in one data set whose four colours are used in bar order, then gives it to the
     * chart and forces a redraw; getInfoContents must already have filled yVals.
     */
    public  void setData() {
        BarDataSet set = new BarDataSet(yVals,context.getString(R.string.estados));
        set.setColors(Color.parseColor("#A4FF36"), Color.parseColor("#FFDC4A"), Color.parseColor("#FF9000"), Color.parseColor("#FF0000"));
        BarData data = new BarData(set);
        data.setValueTextSize(10f);
        barChart.setData(data);
        barChart.notifyDataSetChanged();
        barChart.invalidate();
    }
    public class TituloAxisValueFormatter extends ValueFormatter {

        private  BarLineChartBase<?> chart;

        public TituloAxisValueFormatter(BarLineChartBase<?> chart) {
            super();
            this.chart = chart;
        }

        /**
         * Maps a bar's x position to its label: x = 1 gives titulo.get(0) and x = 4 gives
         * titulo.get(3).
         */
        @Override
        public  String getFormattedValue(float value) {
            return titulo.get((int) value-1);
        }
    }
    /**
     * Asks the weather service for conditions at the given coordinates; the base URL comes from
     * the shared preference "tempo", with a built-in default.
     */
    public void getTempo(String lat,String longi){
        // The marker and data captured here belong to this request, so a late response still
        // updates the right InfoWindowData even if another marker was opened meanwhile.
        final Marker marker = this.marker;
        final InfoWindowData infoWindowData = this.infoWindowData;
        String url = context.getSharedPreferences("praia", Context.MODE_PRIVATE).getString("tempo", "https://openweathermap.org/data/2.5/") + "weather?lat="+lat+"&lon="+longi+"&appid=YOUR_OPENWEATHERMAP_APP_ID";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("weather");
                    String icon = "";
                    // When the weather array holds several entries, the icon of the last one wins;
                    // an empty array leaves icon as the empty string.
                    for(int i =0;i<jsonArray.length();i++){
                        icon = jsonArray.getJSONObject(i).getString("icon");
                    }
                    String temperatura= jsonObject.getJSONObject("main").getString("temp");
                    // wind speed from m/s to km/h
                    Double vento =jsonObject.getJSONObject("wind").getDouble("speed")*3.6;
                    // Wind is bucketed in km/h. For example, 5 m/s becomes 18 km/h, which is at
                    // least 15 and at most 35, so the ventom text is chosen; anything above 75
                    // gives ventoef.
                    if(vento<15){
                        infoWindowData.tvento =context.getString(R.string.ventofra);
                    }else if(vento<=35){
                        infoWindowData.tvento =context.getString(R.string.ventom);
                    }else if(vento<=55){
                        infoWindowData.tvento =context.getString(R.string.ventof);
                    }else if(vento<=75){
                        infoWindowData.tvento =context.getString(R.string.ventomf);
                    }else {
                        infoWindowData.tvento =context.getString(R.string.ventoef);
                    }
                    infoWindowData.temperatura = temperatura;
                    infoWindowData.icon = icon;
                    // intValue truncates, so 18.7 km/h is stored as "18".
                    infoWindowData.vento =""+vento.intValue();
                    // The window is reopened only if this marker is still the one last rendered;
                    // showInfoWindow calls getInfoContents again, which now finds all three fields
                    // set.
                    if (marker == CustomInfoWindowGoogleMap.this.marker) {
                        marker.showInfoWindow();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // A failed request leaves the weather fields null, so the next opening of the window
            // tries again.
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

            }
        });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(stringRequest);
    }
}
