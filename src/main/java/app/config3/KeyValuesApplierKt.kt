/*
 * Copies retry counts into ContentRepository's three retry counters. The uniapi count comes from
 * the key values, and the player and device counts come from SessionFacade's retry configs. A
 * value of -1 leaves its counter unchanged.
 */
package app.config3

import app.SessionFacade
import app.util.ContentRepository
import com.melvero.mca.gvpclient.model.config.KeyValues

fun KeyValues.apply() {
    applyKeyValues(this)
}

private fun applyKeyValues(keyValues: KeyValues) {
    // A missing setting becomes -1 and is then dropped, so "absent" and "-1" both skip the
    // counter.
    val retryCount = (keyValues.androidKeyValues?.defaultSettings?.retryCount
        ?: -1).takeIf { it != -1 }
    retryCount?.let {
        ContentRepository.getUniapiRetryCounter().setRetryCount(it)
    }
    SessionFacade.getPlayerRetryConfig().retryCount.takeIf { it != -1 }?.let {
        ContentRepository.getPlayerRetryCounter().setRetryCount(it)
    }
    SessionFacade.getDeviceRetryConfig().retryCount.takeIf { it != -1 }?.let {
        ContentRepository.getDeviceRetryCounter().setRetryCount(it)
    }
}
