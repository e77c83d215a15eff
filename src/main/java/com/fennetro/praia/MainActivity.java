/*
 * Startup screen that shows a tinted progress bar, then after one second starts an immediate
 * in-app update check and asks the backend for its version. The server reply picks one of three
 * paths. It can show a non-dismissable error dialog, or a non-dismissable update dialog when the
 * server version is above the local versao. Otherwise it resets the "posi" preference to 0 and
 * opens home, which reads that value to load its first fragment. The backend base URL is taken
 * from the "host" preference, falling back to the field's default.
 */
package com.fennetro.praia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import eu.dkaratzas.android.inapp.update.Constants;
import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements InAppUpdateManager.InAppUpdateHandler {

    /**
     * Request code that lets onActivityResult recognise the result of the update flow.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 503;
    private static final String TAG = "com.fennetro.sandspace";

    String host = "http://beach-app.example/connect1/";
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private AlertDialog alerta;
    private InAppUpdateManager inAppUpdateManager;
    /**
     * Local version number compared against the server's versao; a larger server number shows the
     * update dialog.
     */
    private int versao=3;

    /**
     * Blocking error dialog in which each button first closes every activity of this task; two of
     * the buttons then open the system Wi-Fi picker or the data roaming settings.
     */
    private void alert() {
        View layout = getLayoutInflater().inflate(R.layout.errodb, null);
        layout.findViewById(R.id.wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.finishAffinity(MainActivity.this);
                startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
            }
        });

        layout.findViewById(R.id.dados).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent();
                // NEW_TASK starts the settings screen in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
                ActivityCompat.finishAffinity(MainActivity.this);
                startActivity(intent);
            }
        });

        layout.findViewById(R.id.sair).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.finishAffinity(MainActivity.this);
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        // Not cancelable, so back presses and outside taps cannot close it; only the three buttons
        // leave the dialog.
        builder.setCancelable(false);
        alerta = builder.create();
        alerta.show();
    }

    /**
     * Update dialog whose single button opens the app's store page; it is not cancelable and the
     * button does not dismiss it.
     */
    private void atualiza() {
        View layout = getLayoutInflater().inflate(R.layout.atualiza, null);
        layout.findViewById(R.id.atua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fennetro.sandspace")));
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setCancelable(false);
        alerta = builder.create();
        alerta.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = getApplicationContext().getSharedPreferences("praia", MODE_PRIVATE);
        editor = pref.edit();
        host = pref.getString("host", host);
        ProgressBar progressBar = findViewById(R.id.progressBar2);
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.pro), PorterDuff.Mode.SRC_IN);
        // Both checks start one second after creation through a handler on the main thread; the
        // update check reports back through the callbacks below, separately from verifica.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inAppUpdateManager = InAppUpdateManager.Builder(MainActivity.this, REQ_CODE_VERSION_UPDATE)
                        .resumeUpdates(true)
                        .mode(Constants.UpdateMode.IMMEDIATE)
                        .useCustomNotification(true)
                        .handler(MainActivity.this);
                inAppUpdateManager.checkForAppUpdate();
                verifica();
            }
        }, 1000);
    }

    /**
     * POSTs to getversao.php and reads the first object of the returned JSON array. For example,
     * [{"versao":4}] with versao 3 opens the update dialog, [{"versao":3}] continues to home, and
     * any object containing "ver" shows the error dialog.
     */
    public void verifica() {
        final String url = host + "getversao.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Malformed JSON, an empty array or a missing versao key throws JSONException,
                // which is handled the same way as a network error.
                try {
                    JSONArray array = new JSONArray(response);
                    JSONObject obj = array.getJSONObject(0);
                    if (obj.has("ver")) {
                        alert();
                    } else {
                        int versaoServidor = obj.getInt("versao");
                        if (versaoServidor > versao) {
                            atualiza();
                        } else {
                            // posi is reset to 0 so that home loads its initial map fragment;
                            // commit writes synchronously before home starts.
                            editor.putInt("posi", 0);
                            editor.commit();
                            startActivity(new Intent(getApplicationContext(), home.class));
                            MainActivity.this.finish();
                        }
                    }
                } catch (JSONException e) {
                    alert();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                alert();
            }
        });
        // A new request queue is created for this single request.
        Volley.newRequestQueue(getApplicationContext()).add(stringRequest);
    }

    /**
     * Update errors are ignored; verifica runs regardless of the update check.
     */
    @Override
    public void onInAppUpdateError(int code, Throwable error) {
    }

    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus status) {
        // Only a finished download is acted on: an indefinite snackbar keeps the offer visible
        // until the user taps RESTART.
        if (status.isDownloaded()) {
            // To start update just call -> inAppUpdateManager.completeUpdate();
            Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RESTART", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inAppUpdateManager.completeUpdate();
                }
            });
            snackbar.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled update flow runs the update check again and logs the result code.
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode == RESULT_CANCELED) {
                inAppUpdateManager.checkForAppUpdate();
                Log.d(TAG, "Update flow failed! Result code: " + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
