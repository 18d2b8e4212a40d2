/*
 * Supplies the localized texts that the Send2TV screens show, read through LocalizedText from
 * string resources. Each property is resolved once, when the instance is built, so later text
 * changes are not seen by an existing instance. Each function looks up its resource on every call
 * and lets formatWith place the given title or device name into it.
 */
package com.melvero.mca.go.send2tv.configuration

import ar.onvideo.R
import app.extensions.formatWith
import app.localization.LocalizedText

import com.melvero.mca.go.send2tv.api.configurator.Send2TVStringsConfiguration

import org.koin.core.KoinComponent

class Send2TVStringsConfigurationImpl : Send2TVStringsConfiguration, KoinComponent {

    override val s2tvErrorMiniplayerCannotPlayMessage: String = LocalizedText.getString(R.string.s2tv_error_miniplayer_cannotplay_message)

    override val cclErrorText: String = LocalizedText.getString(R.string.ccl_error_text)

    /**
     * Looked up on each call rather than stored, then formatWith puts the title into the
     * resource's format.
     */
    override fun getS2TVPairedAndSendingTitle(title: String): String {
        return LocalizedText.getString(R.string.s2tv_paired_and_sending_title).formatWith(title)
    }

    override val s2tvButtonDisconnect: String = LocalizedText.getString(R.string.s2tv_button_disconnect)

    override val genericErrorMessage: String = LocalizedText.getString(R.string.generic_error_message)

    override fun getS2tvMiniplayerSending(deviceName: String): String =
        LocalizedText.getString(R.string.s2tv_miniplayer_sending).formatWith(deviceName)

    /**
     * Follows the same per-call lookup and formatWith pattern as getS2tvMiniplayerSending, only
     * with another resource, despite lacking the get prefix.
     */
    override fun s2tvMiniplayerReproducing(deviceName: String): String =
        LocalizedText.getString(R.string.s2tv_miniplayer_reproducing).formatWith(deviceName)

    /**
     * Read from the s2tv_miniplayer_parental_pin resource.
     */
    override val s2tvMiniplayerNorvaRen: String = LocalizedText.getString(R.string.s2tv_miniplayer_parental_pin)

    override val s2tvDiscoverTitle: String = LocalizedText.getString(R.string.s2tv_discover_title)

    override val s2tvDiscoverNoDeviceTitle: String = LocalizedText.getString(R.string.s2tv_discover_no_device_title)

    override val s2tvPairedTitle: String = LocalizedText.getString(R.string.s2tv_paired_title)

    override val s2tvPairingTitle: String = LocalizedText.getString(R.string.s2tv_pairing_title)

    override val s2tvDiscoverGrapheneSectionTitle: String = LocalizedText.getString(R.string.s2tv_discover_graphene_section_title)

    override val s2tvDiscoverChromecastSectionTitle: String = LocalizedText.getString(R.string.s2tv_discover_chromecast_section_title)
}
