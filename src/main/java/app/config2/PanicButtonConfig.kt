package app.config2

import app.SessionFacade

/**
 * Config sub-interface for panic button settings.
 */
interface PanicButtonConfig {

    /** Whether the panic button is activated. */
    val isPanicButtonActivated: Boolean
        get() = SessionFacade.getAndroidKeyValues()?.defaultSettings?.panicButtonActivation ?: false

    /** Panic button PID, or null if unavailable. */
    val panicButtonPid: String?
        get() = SessionFacade.getAndroidKeyValues()?.defaultSettings?.panicButtonPid?.takeIf { it.isNotEmpty() }

}
