package app.config2

import app.SessionFacade
import app.res.TimeoutsConfiguration

/**
 * Retry policies are read directly from SessionFacade.config with no fallback. uniapiLimit falls
 * back to 100 and has no range check.
 */
interface UniapiConfig {

    /**
     * Timeouts configuration used while connecting with the primary UniApi
     */
    val primaryRetryPolicy: TimeoutsConfiguration
        get() = SessionFacade.config.timeoutsConfiguration.uniApiConfiguration

    /**
     * Timeouts configuration used while connecting with the secondary UniApi
     */
    val secondaryRetryPolicy: TimeoutsConfiguration
        get() = SessionFacade.config.timeoutsConfiguration.contentApiConfiguration

    /**
     * Timeouts configuration used while connecting with the tertiary UniApi
     */
    val tertiaryRetryPolicy: TimeoutsConfiguration
        get() = SessionFacade.config.timeoutsConfiguration.bffConfiguration

    /**
     * Default limit for UniApi requests
     */
    val uniapiLimit: Int
        get() = SessionFacade.androidKeyValues?.defaultSettings?.uniapiLimit
                ?: 100
}
