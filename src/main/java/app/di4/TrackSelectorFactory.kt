/*
 * Builds a TrackSelector from the Send2TV play and pair bindings and ignores any parameters.
 */
package app.di4

import app.player.state.TrackSelector
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The third argument is a fixed string literal and is not resolved from the scope.
 */
internal val TrackSelectorFactory = { scope: Scope, params: DefinitionParameters ->
  TrackSelector(
      scope.get<Send2TVPlay>(Send2TVPlay::class, null, null), 
      scope.get<Send2TVPair>(Send2TVPair::class, null, null), 
      "spa")
}
