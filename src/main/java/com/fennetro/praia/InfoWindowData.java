/*
 * Holds the data of one map marker, which mapa attaches as the marker's tag: the beach name,
 * coordinates as text, four counts, an info value and a reason, all from the server; or only minha
 * set to "sim" for the device's own marker.
 */
package com.fennetro.praia;

public class InfoWindowData {

    String praia;
    String latitude;
    String longitude;
    int valor1;
    int valor2;
    int valor3;
    int valor4;
    int infopraiasvalor;
    String motivo = "";
    String minha;
    String temperatura;
    String icon;
    String vento;
    String tvento;

    public String getpraia() {
        return praia;
    }

    public String getlatitude() {
        return latitude;
    }

    public String getlongitude() {
        return longitude;
    }

    public int getValor1() {
        return valor1;
    }

    public int getValor2() {
        return valor2;
    }

    public int getValor3() {
        return valor3;
    }

    public int getValor4() {
        return valor4;
    }
}
