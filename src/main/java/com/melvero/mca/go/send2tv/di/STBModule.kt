/*
 * Builds a Koin module for set-top-box casting. A device discoverer, launcher, pairer, player,
 * configuration and pairing-state stream are each held as one shared instance under its own
 * qualifier. Device connections and state pollers are built fresh on every lookup. Because these
 * bindings are named, callers must resolve them with the matching qualifier.
 */
package com.melvero.mca.go.send2tv.di

import android.content.Context

import com.connectsdk.device.ConnectableDevice
import com.connectsdk.discovery.DiscoveryManager
import com.melvero.mca.go.send2tv.api.discover.Send2TVDevice
import com.melvero.mca.go.send2tv.api.pair.PairingState
import com.melvero.mca.go.send2tv.data.configuration.graphene.GrapheneConfiguration
import com.melvero.mca.go.send2tv.data.discover.connectsdk.ConnectSDKDiscoverer
import com.melvero.mca.go.send2tv.data.launcher.connectsdk.graphene.GrapheneLauncher
import com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene.ConnectSDKDeviceConnection
import com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene.ConnectSDKDeviceConnectionImpl
import com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene.GrapheneStatePolling
import com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene.GraphenePairer
import com.melvero.mca.go.send2tv.data.pair.connectsdk.graphene.PairingOperation
import com.melvero.mca.go.send2tv.data.player.graphene.connectsdk.ConnectSDKPlayer
import com.melvero.mca.go.send2tv.repository.discover.Discoverer
import com.melvero.mca.go.send2tv.repository.launcher.Launcher
import com.melvero.mca.go.send2tv.repository.pair.Pairer
import com.melvero.mca.go.send2tv.repository.player.Player

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object STBModule : KoinModuleProvider {
  /**
   * These qualifiers are public so callers can pass the same value to get(); a lookup without the
   * qualifier does not match these named definitions.
   */
  val NAMED_DISCOVERER_DIAL = named("NAMED_DISCOVERER_DIAL")
  val NAMED_LAUNCHER_STB = named("NAMED_LAUNCHER_STB")
  val NAMED_PAIRER_GRAPHENE = named("NAMED_PAIRER_GRAPHENE")
  val NAMED_PLAYER_GRAPHENE = named("NAMED_PLAYER_GRAPHENE")
  val NAMED_CONFIGURATOR_GRAPHENE = named("NAMED_CONFIGURATOR_GRAPHENE")
  val NAMED_SUBJECT_PAIRING_STATE_CONNECTABLEDEVICE = named("NAMED_SUBJECT_PAIRING_STATE_CONNECTABLEDEVICE")

  override fun module(): Module {
    return module {
      single<Discoverer<ConnectableDevice>>(NAMED_DISCOVERER_DIAL) { ConnectSDKDiscoverer() }
      // DiscoveryManager.init must run with a Context before getInstance() is called, so resolving
      // this binding fails if no Context is registered in Koin.
      single<DiscoveryManager> {
        DiscoveryManager.init(get<Context>())
        DiscoveryManager.getInstance()
      }
      single<Launcher>(NAMED_LAUNCHER_STB) { GrapheneLauncher() }
      single<Pairer<ConnectableDevice>>(NAMED_PAIRER_GRAPHENE) { GraphenePairer() }
      single<Player>(NAMED_PLAYER_GRAPHENE) { ConnectSDKPlayer() }
      single<GrapheneConfiguration>(NAMED_CONFIGURATOR_GRAPHENE) { GrapheneConfiguration() }
      // Serializing lets several threads emit pairing states without overlapping calls to
      // subscribers; PublishSubject replays nothing, so late subscribers see only later states.
      single<Subject<PairingState<Pair<Send2TVDevice, ConnectableDevice>>>>(NAMED_SUBJECT_PAIRING_STATE_CONNECTABLEDEVICE) {
        PublishSubject.create<PairingState<Pair<Send2TVDevice, ConnectableDevice>>>().toSerialized()
      }
      // The PairingOperation comes from the caller at resolution time, for example via
      // parametersOf, and each lookup builds a new connection around it.
      factory<ConnectSDKDeviceConnection> { (pairingOperation: PairingOperation) -> ConnectSDKDeviceConnectionImpl(pairingOperation) }
      factory { GrapheneStatePolling() }
    }
  }
}
