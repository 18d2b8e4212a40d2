/*
 * The texts are properties, except three functions that take the content title or the device name
 * and return the message built around it.
 */
package com.melvero.mca.go.send2tv.api.configurator

/**
 * The texts that the send-to-TV views show (Send2TVStringsConfigurationImpl).
 */
interface Send2TVStringsConfiguration {

    val s2tvErrorMiniplayerCannotPlayMessage: String

    val cclErrorText: String

    fun getS2TVPairedAndSendingTitle(title: String): String

    val s2tvButtonDisconnect: String

    val genericErrorMessage: String

    fun getS2tvMiniplayerSending(deviceName: String): String

    fun s2tvMiniplayerReproducing(deviceName: String): String

    val s2tvMiniplayerNorvaRen: String

    val s2tvDiscoverTitle: String

    val s2tvDiscoverNoDeviceTitle: String

    val s2tvPairedTitle: String

    val s2tvPairingTitle: String

    val s2tvDiscoverGrapheneSectionTitle: String

    val s2tvDiscoverChromecastSectionTitle: String
}
