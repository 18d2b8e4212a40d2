/*
 * Exposes AppConfig.getConfig through ConfigSource, returning a newly built configuration on every
 * call.
 */
package app.config6

import app.res.GvpConfiguration
import app.util.ConfigSource

class ConfigProvider : ConfigSource {
    override fun getConfig(): GvpConfiguration {
        return AppConfig.getConfig()
    }
}
