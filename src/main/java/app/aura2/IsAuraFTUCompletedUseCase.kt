/*
 * Use case that checks FTU completion for an Aura id, returning a ScreenState.
 */
package app.aura2

import app.state2.ScreenState
import com.melvero.mca.go.common.usecases.UseCase

interface IsAuraFTUCompletedUseCase : UseCase<ScreenState> {
    suspend fun isAuraFTUCompleted(auraId: String): ScreenState
}
