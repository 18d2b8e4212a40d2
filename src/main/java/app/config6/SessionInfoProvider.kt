/*
 * Supplies Youbora settings by returning a newly built AppConfig.buildAnalyticsConfig result on
 * every call.
 */
package app.config6

import app.youbora.YouboraSettings
import app.youbora.provider.YouboraSettingsProvider

class SessionInfoProvider : YouboraSettingsProvider {
    override fun getYouboraSettings(): YouboraSettings? {
        return AppConfig.buildAnalyticsConfig()
    }
}
