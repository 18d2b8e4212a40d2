/*
 * Use case that records FTU completion and returns the resulting ScreenState.
 */
package app.aura2

import app.state2.ScreenState
import com.melvero.mca.go.common.usecases.UseCase

interface SetAuraFTUCompletedUseCase : UseCase<ScreenState>
