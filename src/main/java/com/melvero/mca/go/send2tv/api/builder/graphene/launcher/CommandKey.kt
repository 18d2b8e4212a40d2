package com.melvero.mca.go.send2tv.api.builder.graphene.launcher

/**
 * The parameter names of the commands sent to the Graphene app.
 */
enum class CommandKey(val value: String) {
    COMMAND("command"),
    ACCOUNT("account"),
    DEVICE_NAME("deviceName"),
    CHANNEL("channel"),
    CONTENT("content"),
    POSITION("position"),
    START("start"),
    IS_TRAILER("isTrailer"),
    PARENTAL_PIN("parentalPin"),
    LANGUAGE("language"),
    VOLUME("volume")
}
