/*
 * Maps each component constant to a fixed string that value() and toString() return in place of
 * the constant name, so GVPPLAYER prints as gvp.player.
 */
package com.melvero.mca.gvpclient.model.param;

/**
 * Key-value component.
 * 
 */
public enum KeyValuesComponent {


    GLOBAL("global"),
    ANDROIDTV("androidtv"),
    FIRETV("firetv"),
    TABANDROID("tabAndroid"),
    SPHANDROID("sphAndroid"),
    GLOBOSAT("Globosat"),
    TOOLBOX("Toolbox"),
    GVPPLAYER("gvp.player"),
    GVPNOTIFICATIONS("gvp.notifications");

    private String value;
    KeyValuesComponent(String value) {
        this.value = value;
    }
    public String value() {
        return value;
    }
    @Override
    public String toString() {
        return value();
    }

}
