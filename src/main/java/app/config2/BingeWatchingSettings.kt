/*
 * Reads binge-watching settings from Android key values and global toggles on each call, using
 * defaults when a value is missing; availability requires both the global toggle and the config
 * flag.
 */
package app.config2

import app.util.percentToDouble
import app.SessionFacade

/**
 * Sub-interfaz: Configuración de binge watching.
 */
interface BingeWatchingSettings {

    fun getCreditsLndRatio(): Double {
        // An absent percentage becomes 100 before conversion, for both the LND and VOD ratios.
        val ratio = SessionFacade.getAndroidKeyValues()?.bingeWatching?.bingeWatchingCreditsTimePercentageLND ?: 100
        return percentToDouble(ratio)
    }

    fun getCreditsVodRatio(): Double {
        val ratio = SessionFacade.getAndroidKeyValues()?.bingeWatching?.bingeWatchingCreditsTimePercentageVOD ?: 100
        return percentToDouble(ratio)
    }

    fun getPopUpDuration(): Int {
        // Values of zero or below count as missing, so 0 or -5 yields 10.
        return SessionFacade.getAndroidKeyValues()?.bingeWatching?.bingeWatchingPopUpDuration?.takeIf { it > 0 } ?: 10
    }

    fun isBingeWatchingAvailable(): Boolean =
        isBingeWatchingToggleEnabled() && isBingeWatchingConfigEnabled()

    private fun isBingeWatchingToggleEnabled(): Boolean =
        SessionFacade.getGlobal()?.featureToggles?.bingeWatchingEnabled ?: false

    private fun isBingeWatchingConfigEnabled(): Boolean =
        SessionFacade.getAndroidKeyValues()?.bingeWatching?.bingeWatchingEnabled ?: false
}
