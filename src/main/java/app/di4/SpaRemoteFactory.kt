package app.di4

import app.player.state.SpaPairPresenter
import com.melvero.mca.go.send2tv.utils.pair.Send2TVPair
import com.melvero.mca.go.send2tv.utils.play.Send2TVPlay

/**
 * Shares the Send2TV play and pair bindings with the remote delegate. The last argument is fixed
 * to "spa".
 */
internal val SpaRemoteFactory = { scope: vz.a_2, params: sz.a_2 ->
  SpaPairPresenter(
      scope.g<Send2TVPlay>(Send2TVPlay::class, null, null), 
      scope.g<Send2TVPair>(Send2TVPair::class, null, null), 
      "spa")
}
