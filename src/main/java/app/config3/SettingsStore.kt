/*
 * Interface whose default members keep all configuration state in GvpConfiguration's shared
 * properties, so every implementation reads and writes the same values. Implementers supply only
 * config and isDebuggable. Setting keyValues pushes the values into GVPClient, refreshes the image
 * base URL and applies retry counts. The device key properties are derived from futSettings on
 * each read.
 */
package app.config3

import app.SessionFacade
import app.res.GvpConfiguration
import app.util.ImageUrlBuilder
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.model.InstanceSettings
import com.melvero.mca.gvpclient.model.config.AndroidKeyValues
import com.melvero.mca.gvpclient.model.config.ChannelMap
import com.melvero.mca.gvpclient.model.config.FutSettings
import com.melvero.mca.gvpclient.model.config.Global
import com.melvero.mca.gvpclient.model.config.KeyValues

interface SettingsStore {
    var config: GvpConfiguration

    var keyValues: KeyValues?
        get() = GvpConfiguration.keyValues
        set(value) {
            GvpConfiguration.keyValues = value
            // GVPClient's configuration holds the same key values: GvpConfigAccessor (the orderings, the search's UX
            // references) reads them there.
            GVPClient.getGVPConfiguration()?.setKeyValues(value)
            // When the spotlight URL is null or empty, ImageUrlBuilder keeps whatever base URL it
            // had before.
            if (!SessionFacade.spotlightHttpUrl.isNullOrEmpty()) {
                ImageUrlBuilder.setBaseUrl(SessionFacade.spotlightHttpUrl)
            }
            // A null value skips the retry update, so the counters keep their earlier counts.
            value?.apply()
        }

    val global: Global?
        get() = keyValues?.global

    val channelMap: ChannelMap?
        get() = global?.channelMap

    val androidKeyValues: AndroidKeyValues?
        get() = keyValues?.androidKeyValues

    val isDebuggable: Boolean

    val futDeviceTypes: List<String>
        get() {
            // The types are split on "|"; for example, "a|b" gives ["a", "b"]. Null or empty
            // settings give an empty list.
            if (futSettings?.futDeviceTypes?.isNotEmpty() == true) {
                return futSettings?.futDeviceTypes?.split("|")?.toList() ?: emptyList()
            }
            return emptyList()
        }

    /**
     * The leading "null" is literal text. For device type X and types "a|b", this gives
     * "null|X|a|b", and without types it gives "null|X".
     */
    val deviceKey: String
        get() {
            val hasDeviceTypes = futSettings?.futDeviceTypes?.isNotEmpty() == true
            return if (hasDeviceTypes) {
                "null|${SessionFacade.getDeviceType()}|${futSettings?.futDeviceTypes}"
            } else {
                "null|${SessionFacade.getDeviceType()}"
            }
        }

    /**
     * Builds the same string as deviceKey without the leading "null|"; for example, "X|a|b" or
     * just "X".
     */
    val deviceKeyPlain: String
        get() {
            val hasDeviceTypes = futSettings?.futDeviceTypes?.isNotEmpty() == true
            return if (hasDeviceTypes) {
                "${SessionFacade.getDeviceType()}|${futSettings?.futDeviceTypes}"
            } else {
                SessionFacade.getDeviceType()
            }
        }

    /**
     * Builds exactly the same string as deviceKey.
     */
    val deviceKeyPrefixed: String
        get() {
            val hasDeviceTypes = futSettings?.futDeviceTypes?.isNotEmpty() == true
            return if (hasDeviceTypes) {
                "null|${SessionFacade.getDeviceType()}|${futSettings?.futDeviceTypes}"
            } else {
                "null|${SessionFacade.getDeviceType()}"
            }
        }

    /**
     * Unlike keyValues, setting this only writes GvpConfiguration and does not update GVPClient.
     */
    var futSettings: FutSettings?
        get() = GvpConfiguration.futSettings
        set(value) {
            GvpConfiguration.futSettings = value
        }

    var instanceSettings: InstanceSettings?
        get() = GvpConfiguration.instanceSettings
        set(value) {
            GvpConfiguration.instanceSettings = value
        }
}
