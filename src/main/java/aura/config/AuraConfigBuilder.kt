/*
 * Assembles the Aura client configuration from fixed constants, screen metrics read once from the
 * Context, and session values from SessionFacade. build() fills every AuraConfiguration field from
 * the getters below, so session values are read again on each build call while the two screen
 * values stay fixed from construction. In SECRET auth mode getSecret throws, so build fails in
 * that mode.
 */
package aura.config

import android.content.Context
import app.SessionFacade
import app.extensions.getDensityQualifier
import app.extensions.getScreenWidth
import chat.AuthMode
import com.melvero.mca.aura.model.builder.AuraConfigurationBuilder
import com.melvero.mca.aura.model.configuration.AuraConfiguration
import javax.xml.datatype.DatatypeConfigurationException

class AuraConfigBuilder(
    context: Context,
    private val authType: AuthMode = AuthMode.APIKEY
) : AuraConfigurationBuilder {

    companion object {
        const val APPVERSION = "3"

        const val DEFAULT_LOCALE = "es-AR"

        const val DEFAULT_CHANNEL_NAME = "mplay"
        const val DEFAULT_CHANNEL_TYPE = "mobile app"

        const val DEFAULT_COUNTRY_ID = "ar"
    }

    /**
     * Density qualifier, passed as resolution in build(); computed once when the builder is
     * created.
     */
    private val appName = context.getDensityQualifier()
    /**
     * Screen width converted to text, passed as pixels in build().
     */
    private val buildNumber = context.getScreenWidth().toString()

    override fun build(): AuraConfiguration {
        // Property-style reads such as locale and secret call the matching getters of this class.
        return AuraConfiguration(
            locale = locale,
            secret = secret,
            apiKeyValue = apiKey,
            endPointToken = tokenEndpoint,
            channelId = channelId,
            type = authType,
            channelName = channelName,
            channelType = channelType,
            channelInterface = channelInterfaceLanguage,
            deviceId = deviceId,
            deviceType = deviceType,
            version = version,
            resolution = appName,
            pixels = buildNumber,
            countryId = countryId
        )
    }

    override fun getLocale(): String {
        // Returns the interface language, so locale and channelInterface both resolve to
        // DEFAULT_LOCALE.
        return channelInterfaceLanguage
    }

    override fun getCountryId(): String {
        return DEFAULT_COUNTRY_ID
    }

    override fun getSecret(): String {
        // Any mode other than SECRET gets an empty secret; SECRET throws instead.
        return if (authType==AuthMode.SECRET) {
            throw DatatypeConfigurationException("Not SecretKey ready")
        } else ""
    }

    override fun getApiKey(): String {
        // Read from SessionFacade on each call rather than stored in the builder.
        return SessionFacade.getAuraApiKey()
    }

    override fun getTokenEndpoint(): String {
        return SessionFacade.getAuraTokenEndpoint()
    }

    override fun getChannelId(): String {
        return SessionFacade.getAuraChannelId()
    }

    override fun getChannelName(): String {
        return DEFAULT_CHANNEL_NAME
    }

    override fun getChannelType(): String {
        return DEFAULT_CHANNEL_TYPE
    }

    override fun getChannelInterfaceLanguage(): String {
        return DEFAULT_LOCALE
    }

    override fun getDeviceId(): String {
        return SessionFacade.getDeviceId()
    }

    override fun getDeviceType(): String {
        return SessionFacade.deviceTypeAsString()
    }

    override fun getVersion(): String {
        return APPVERSION
    }
}
