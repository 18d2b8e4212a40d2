/*
 * Declares the series detail use case as a UseCase producing ScreenState values.
 */
package app.aura2

import app.state2.ScreenState
import com.melvero.mca.go.common.usecases.UseCase

interface SeriesDetailUseCase : UseCase<ScreenState>
