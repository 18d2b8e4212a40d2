/*
 * Returns the configured start-over post-padding, or 1800 (30 × 60) when it is absent.
 */
package app.config2

import app.SessionFacade

interface StartOverConfig {
    fun getPostPaddingTime(): Long =
        SessionFacade.getGlobalConfig()?.startOver?.postPaddingTime ?: (30 * 60).toLong()
}
