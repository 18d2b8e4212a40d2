/*
 * Declares suspending save, read and clear of the stored auto-play activation state.
 */
package cache.local

import app.activation.ActivationState

interface AutoPlayStore {
    suspend fun clearAutoPlay()

    suspend fun saveAutoPlay(autoPlay: ActivationState)

    suspend fun getAutoPlay(): ActivationState
}
