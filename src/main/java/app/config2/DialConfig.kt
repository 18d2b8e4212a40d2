package app.config2

import app.SessionFacade

/**
 * Implementers must supply isDialDisabled and isDialAvailable. isChromecastOrGrapheneEnabled does
 * not consult isDialDisabled for Chromecast.
 */
interface DialConfig {

    /**
     * If set true enables GRAPHENE Dial support, this will allow casting to Graphene devices.
     */
    val isGrapheneEnabled: Boolean
        get() {
            // isDialDisabled is checked first and overrides both the forced flag and the key
            // value. Forcing only replaces a missing or false grapheneEnabled.
            val enabled = !isDialDisabled && (SessionFacade.isGrapheneForced || (SessionFacade.androidKeyValues?.dial?.grapheneEnabled
                    ?: false))
            // the flag is read once more; the value is not used
            isDialDisabled
            return enabled
        }

    /**
     *  If set true enables GRAPHENE Dial support or CHROMECAST support
     */
    val isChromecastOrGrapheneEnabled: Boolean
        get() = SessionFacade.isChromecastEnabled || isGrapheneEnabled

    /**
     * If set true dial functionally will be disabled.
     */
    val isDialDisabled: Boolean

    /**
     * Dial polling time in milliseconds
     */
    val dialPollingTime: Long
        get() = SessionFacade.androidKeyValues?.dial?.dialPollingTime ?: 1000L

    /**
     * Manufacturers included here will not be used for GRAPHENE OS casting.
     */
    fun getDialUnsupportedManufacturers(): Array<String> = SessionFacade.androidKeyValues?.dial?.unsupportedManufacturers
            ?: emptyArray()

    /**
     * Models included here will not be used for GRAPHENE OS casting.
     */
    fun getDialUnsupportedModelNames(): Array<String> = SessionFacade.androidKeyValues?.dial?.unsupportedModelNames
            ?: emptyArray()

    /**
     *  If set true, DIAL (GRAPHENE or CHROMECAST) is available
     */
    val isDialAvailable: Boolean
}
