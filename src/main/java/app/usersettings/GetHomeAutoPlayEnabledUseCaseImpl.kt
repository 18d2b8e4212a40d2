/*
 * Turns the stored three-state home autoplay setting into a yes/no answer. When the user has made
 * no choice, the injected default provider decides.
 */
package app.usersettings

import app.activation.ActivationState
import app.settings.UserSettingsRepository

class GetHomeAutoPlayEnabledUseCaseImpl(
    private val isDefaultHomeAutoplayUserSettingEnabled: () -> Boolean,
    private val userSettingsRepository: UserSettingsRepository
): GetHomeAutoPlayEnabledUseCase {

    /**
     * ENABLED gives true and DISABLED gives false. For UNDEFINED, the default lambda is called
     * fresh on each invoke, so a change to that default takes effect.
     */
    override suspend operator fun invoke(): Boolean {
        val currentState = userSettingsRepository.getHomeAutoplayState()

        val autoPlayEnabled = when(currentState) {
            // No explicit user choice yet: use the default setting
            ActivationState.UNDEFINED -> {
                isDefaultHomeAutoplayUserSettingEnabled()
            }
            ActivationState.DISABLED -> {
                false
            }
            ActivationState.ENABLED -> {
                true
            }
        }

        return autoPlayEnabled
    }
}
