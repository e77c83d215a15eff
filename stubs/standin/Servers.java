/* Stand-in for the beach server (getversao.php, getpraias.php) and the weather service (weather?lat=&lon=), which
   can't be had here: an HTTP server on 127.0.0.1 answering from the data its starter sets, at url. */
package standin;

import android.net.Uri;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

public class Servers {

    public volatile int versao = 3;
    /** Where set, getversao.php answers this instead, as on a database failure. */
    public volatile String falha;
    /** Each with praia, latitude, longitude, valor1-valor4, infopraias, motivo. */
    public volatile JSONArray praias = new JSONArray();
    /** Each with lat, lon, temp (ºC), speed (wind, m/s), icon; the nearest answers. */
    public volatile JSONArray observacoes = new JSONArray();
    public final String url;
    private final HttpServer http;

    public Servers() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/getversao.php", exchange -> answer(exchange, falha != null ? falha : "[{\"versao\":" + versao + "}]"));
        http.createContext("/getpraias.php", exchange -> answer(exchange, praias.toString()));
        http.createContext("/weather", exchange -> answer(exchange, tempo(Uri.parse(exchange.getRequestURI().toString()))));
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private String tempo(Uri uri) {
        double lat = Double.parseDouble(uri.getQueryParameter("lat"));
        double lon = Double.parseDouble(uri.getQueryParameter("lon"));
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < observacoes.length(); i++) {
            JSONObject observacao = observacoes.optJSONObject(i);
            double north = observacao.optDouble("lat") - lat;
            double east = (observacao.optDouble("lon") - lon) * Math.cos(Math.toRadians(lat));
            if (north * north + east * east < best) {
                best = north * north + east * east;
                nearest = observacao;
            }
        }
        return "{\"weather\":[{\"icon\":\"" + nearest.optString("icon") + "\"}],\"main\":{\"temp\":" + nearest.opt("temp")
                + "},\"wind\":{\"speed\":" + nearest.opt("speed") + "}}";
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
