package app.config3

import android.content.Context
import android.content.pm.ApplicationInfo
import app.config6.AppConfig
import app.res.GvpConfiguration
import app.util.ConfigSource
import org.koin.core.KoinComponent

class SettingsStoreImpl(private val gvpConfigurationProvider: ConfigSource) : SettingsStore, KoinComponent {
    private var cachedConfig: GvpConfiguration? = null

    override var config: GvpConfiguration
        get() = cachedConfig ?: (gvpConfigurationProvider.getConfig() ?: AppConfig.getConfig()).also {
            cachedConfig = it
        }
        set(value) {
            cachedConfig = value
        }

    override val isDebuggable: Boolean
        get() = (getKoin().get<Context>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
