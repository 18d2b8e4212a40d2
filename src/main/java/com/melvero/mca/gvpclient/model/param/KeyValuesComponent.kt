/*
 * Pairs each component constant with a fixed string value, keeping the mixed case and dots as
 * written, e.g. gvp.player.
 */
package com.melvero.mca.gvpclient.model.param

enum class KeyValuesComponent (val value: String) {
    GLOBAL("global"),
    ANDROIDTV("androidtv"),
    FIRETV("firetv"),
    TABANDROID("tabAndroid"),
    SPHANDROID("sphAndroid"),
    GLOBOSAT("Globosat"),
    TOOLBOX("Toolbox"),
    GVPPLAYER("gvp.player"),
    GVPNOTIFICATIONS("gvp.notifications");

}
