package app.aura2

import app.state2.ScreenState

/**
 * Loads the user, its rights and subscriptions for the assistant's screen.
 */
interface GetAuraUserDataUseCase {
    suspend operator fun invoke(): ScreenState
}
