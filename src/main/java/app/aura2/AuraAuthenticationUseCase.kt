/*
 * Contract for a use case that yields a ScreenState, plus a suspending user lookup.
 */
package app.aura2

import app.state2.ScreenState
import com.melvero.mca.go.common.usecases.UseCase

interface AuraAuthenticationUseCase : UseCase<ScreenState> {

    suspend fun getUser() : ScreenState
}
