/*
 * Stores the user's choice as an explicit ENABLED or DISABLED state.
 */
package app.usersettings

import app.activation.ActivationState
import app.settings.UserSettingsRepository

class SetHomeAutoPlayUseCaseImpl(
    private val userSettingsRepository: UserSettingsRepository
): SetHomeAutoPlayUseCase {

    /**
     * Never writes UNDEFINED, so after the first call the default setting no longer applies.
     */
    override suspend fun setEnabled(enabled: Boolean) {
        val newState = if(enabled) {
            ActivationState.ENABLED
        } else {
            ActivationState.DISABLED
        }

        userSettingsRepository.setHomeAutoplayState(newState)
    }
}
