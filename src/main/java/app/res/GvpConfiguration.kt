/*
 * Bundles the client's URL, instance, device, cast, timeout and flag settings and derives service
 * URLs from them when an instance is built. The quadezo and BFF base URLs lose one trailing slash
 * and then feed the instance service URL and the default service URL. Both are computed once at
 * construction and returned through getters that turn null into an empty string. The companion
 * object keeps process-wide mutable state: a server time offset plus cached settings and saved
 * playback position and duration.
 */
package app.res

import com.melvero.mca.gvpclient.model.InstanceSettings
import com.melvero.mca.gvpclient.model.config.FutSettings
import com.melvero.mca.gvpclient.model.config.KeyValues
import kotlin.jvm.JvmStatic

class GvpConfiguration(
    val urlsConfiguration: UrlConfigurations,
    val instanceConfiguration: InstanceConfiguration,
    val deviceConfiguration: GVPDeviceConfiguration,
    val userAgent: String,
    val castConfiguration: GVPCastConfiguration?,
    val timeoutsConfiguration: GVPConfigurationTimeouts,
    val flagsConfiguration: FlagConfigurations?
) {

    val quadezoBaseUrl: String = stripQuadezoSlash(urlsConfiguration.quadezoBaseUrl).orEmpty()
    val bffBaseUrl: String = stripBffSlash(urlsConfiguration.bffBaseUrl).orEmpty()

    /**
     * These two must stay below the base URL properties: initializers run in declaration order,
     * and both builders read quadezoBaseUrl and bffBaseUrl.
     */
    private val instanceServiceUrl: String? = buildInstanceServiceUrl()
    private val defaultServiceUrl = buildDefaultServiceUrl()

    fun getInstanceServiceUrl(): String = instanceServiceUrl ?: ""

    fun getDefaultServiceUrl(): String = defaultServiceUrl ?: ""

    private fun buildInstanceServiceUrl(): String {
        val idUrl = "instance/${instanceConfiguration.instanceId}/service"

        return "${bffBaseUrl}/${idUrl}"
    }

    private fun buildDefaultServiceUrl(): String? {
        val idUrl = "${instanceConfiguration.instanceId}/default/${instanceConfiguration.instanceLanguage}"

        return when {
            instanceConfiguration.instanceId <= 0 -> {
                null
            }
            quadezoBaseUrl.isNotEmpty() -> {
                "$quadezoBaseUrl/$idUrl/"
            }
            else -> {
                val uniapiUrl = urlsConfiguration.uniapiUrl
                    .replace("https://", "http://")
                    .replace("uc[a-z]+".toRegex(), "contentapi")
                    .replace("service3.0".toRegex(), idUrl)
                uniapiUrl
            }
        }
    }

    /**
     * The regex removes only the final slash, so "a//" becomes "a/"; null passes through
     * unchanged.
     */
    private fun stripBffSlash(bffBaseUrl: String?): String? {
        if (bffBaseUrl != null && bffBaseUrl.endsWith("/")) {
            return bffBaseUrl.replace("/$".toRegex(), "")
        }

        return bffBaseUrl
    }

    private fun stripQuadezoSlash(quadezoBaseUrl: String?): String? {
        if (quadezoBaseUrl != null && quadezoBaseUrl.endsWith("/")) {
            return quadezoBaseUrl.replace("/$".toRegex(), "")
        }

        return quadezoBaseUrl
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GvpConfiguration) return false
        if (urlsConfiguration != other.urlsConfiguration) return false
        if (instanceConfiguration != other.instanceConfiguration) return false
        if (deviceConfiguration != other.deviceConfiguration) return false
        if (userAgent != other.userAgent) return false
        if (castConfiguration != other.castConfiguration) return false
        if (timeoutsConfiguration != other.timeoutsConfiguration) return false
        if (flagsConfiguration != other.flagsConfiguration) return false
        return true
    }

    override fun hashCode(): Int {
        var result = urlsConfiguration.hashCode()
        result = 31 * result + instanceConfiguration.hashCode()
        result = 31 * result + deviceConfiguration.hashCode()
        result = 31 * result + userAgent.hashCode()
        // The two nullable settings contribute 0 when absent, matching equals, which treats two
        // nulls as equal.
        result = 31 * result + (castConfiguration?.hashCode() ?: 0)
        result = 31 * result + timeoutsConfiguration.hashCode()
        result = 31 * result + (flagsConfiguration?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GvpConfiguration(urlsConfiguration=$urlsConfiguration, instanceConfiguration=$instanceConfiguration, deviceConfiguration=$deviceConfiguration, userAgent=$userAgent, castConfiguration=$castConfiguration, timeoutsConfiguration=$timeoutsConfiguration, flagsConfiguration=$flagsConfiguration)"
    }

    /**
     * timeOffsetRaw is the difference in seconds between the server clock and the local clock; the
     * two properties below turn it into adjusted times.
     */
    companion object {
        var timeOffsetRaw : Long = 0

        /**
         * Setting a server time stores its gap from local time. Example: set 1000 while the local
         * clock reads 990, so the raw value is 10; five seconds later the getter returns 995 + 10
         * = 1005.
         */
        var timeOffsetSeconds: Long
            get() {
                return (System.currentTimeMillis() / 1000) + timeOffsetRaw
            }
            /**
             * JvmStatic lets Java code call this setter as a static method on GvpConfiguration.
             */
            @JvmStatic
            set(value) {
                timeOffsetRaw = value - (System.currentTimeMillis() / 1000)
            }
        /**
         * The same adjusted time as timeOffsetSeconds, in milliseconds, so 10 raw seconds add
         * 10000 ms to the local clock.
         */
        val timeOffsetMillis: Long
            get() {
                return System.currentTimeMillis() + (timeOffsetRaw * 1000)
            }

        /**
         * These values are shared by the whole process, start null or zero and keep whatever was
         * last assigned.
         */
        var instanceSettings: InstanceSettings? = null
        var keyValues : KeyValues? = null
        var futSettings : FutSettings? = null
        var savedPosition: Long = 0
        var savedDuration: Long = 0
    }
}
