package app.settings

import app.activation.ActivationState

/** The user's settings kept on the device: whether the home screen autoplays. */
interface UserSettingsRepository {
    suspend fun getHomeAutoplayState(): ActivationState
    suspend fun setHomeAutoplayState(state: ActivationState)
}
