package com.melvero.mca.go.send2tv.configuration

import app.SessionFacade
import app.util.nowMillis

import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig

/**
 * Every value except nowTimeMiliseconds is read once, when the instance is built. Later
 * SessionFacade changes are not seen until a new instance is created.
 */
class Send2TVConfigImpl : Send2TVConfig {

    override val isChromecastEnabled: Boolean = SessionFacade.isChromecastEnabled()

    override val castLanguage: String = SessionFacade.getCastLanguage()

    override val isGrapheneEnabled: Boolean = SessionFacade.isGrapheneEnabled()

    override val defaultSubtitle: String = ""

    override val defaultAudio: String = ""

    /**
     * zxx is the ISO 639-2 code for "no linguistic content" and is used here as the subtitles-off
     * language.
     */
    override val subtitlesOff: String = "zxx"

    override val quadezoBaseUrl: String = SessionFacade.getQuadezoBaseUrl()

    override val apiUrl: String = SessionFacade.getApiUrl()

    override val widevineUrl: String = SessionFacade.defaultWidevineIssuer()

    override val instanceId: Int = SessionFacade.instanceId

    override val senderDeviceType: String = SessionFacade.getSenderDeviceType()

    /**
     * Evaluated on every read, unlike the other properties.
     */
    override val nowTimeMiliseconds: Long
        get() {
            return nowMillis()
        }

    // Not allowed when the manufacturer matches an entry of the blocked list, ignoring case
    override fun isManufacturerAllowed(manufacturer: String): Boolean {
        return this.run {
            // The first case-insensitive match returns false from run, ending the loop early. An
            // empty blocked list lets every manufacturer through.
            SessionFacade.getBlockedManufacturers().toList().forEach {
                if (manufacturer.equals(it, true)) {
                    return@run false
                }
            }
            true
        }
    }

    // Not allowed when the model matches an entry of the blocked list, ignoring case
    override fun isModelNameAllowed(model: String): Boolean {
        return this.run {
            // The same early exit as for manufacturers applies. Only an exact case-insensitive
            // match blocks, and substrings never do.
            SessionFacade.getBlockedModelNames().toList().forEach {
                if (model.equals(it, true)) {
                    return@run false
                }
            }
            true
        }
    }

    override val version: String = "23.2.101"

    override var isSend2TVOverrideSTBEnabled: Boolean = false
        private set
}
