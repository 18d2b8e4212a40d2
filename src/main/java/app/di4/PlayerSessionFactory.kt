/*
 * Builds a PlayerSession from a VarargHolder passed as the first parameter. It reads six values by
 * position and resolves only TrackSelector from the scope.
 */
package app.di4

import android.app.Activity
import android.widget.RelativeLayout
import app.breadcrumb.Breadcrumb
import app.player.state.PlayerSession
import app.player.state.TrackSelector
import app.tuple2.VarargHolder
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.app.toLineUpItem
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Holder positions are 1 Activity, 2 RelativeLayout, 3 PlayableItem, 4 List<LiveChannel>, 5
 * Breadcrumb and 6 Boolean, and the constructor takes them in another order. Breadcrumb is used
 * twice: once whole and once for its playerScreenMode.
 */
internal val PlayerSessionFactory = { scope: Scope, params: DefinitionParameters ->
  val injectedParams = params.component1() as VarargHolder
  PlayerSession(
      injectedParams.component1() as Activity, 
      injectedParams.component3() as PlayableItem, 
      injectedParams.component5() as Breadcrumb, 
      injectedParams.component6() as Boolean, 
      injectedParams.component2() as RelativeLayout, 
      scope.get<TrackSelector>(TrackSelector::class, null, null), 
      (injectedParams.component5() as Breadcrumb).playerScreenMode, 
      (injectedParams.component4() as List<LiveChannel>).toLineUpItem())
}
