package app.config3

import android.content.Context
import android.content.pm.ApplicationInfo
import app.config6.AppConfig
import app.res.GvpConfiguration
import app.util.ConfigSource
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GVPConfiguration
import org.koin.core.KoinComponent

class SettingsStoreImpl(private val gvpConfigurationProvider: ConfigSource) : SettingsStore, KoinComponent {
    private var cachedConfig: GvpConfiguration? = null

    override var config: GvpConfiguration
        get() = cachedConfig ?: (gvpConfigurationProvider.getConfig() ?: AppConfig.getConfig()).also {
            config = it
        }
        set(value) {
            cachedConfig = value
            // The backend client's catalogue models (QuadezoImages, QuadezoLiveChannel) read the device type from
            // GVPClient's configuration, so it holds the same configuration.
            GVPClient.setGVPConfiguration(value.toGVPConfiguration())
        }

    /** GVPClient's form of the configuration: the consumer key and secret in the places of platform and device version. */
    private fun GvpConfiguration.toGVPConfiguration() = with(deviceConfiguration) {
        GVPConfiguration(urlsConfiguration.uniapiUrl, quadezoBaseUrl, instanceConfiguration.instanceId,
            "$deviceManufacturer $deviceModel", instanceConfiguration.instanceLanguage, info1, info2, deviceId,
            deviceType.value, deviceManufacturer, deviceModel)
    }

    override val isDebuggable: Boolean
        get() = (getKoin().get<Context>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
