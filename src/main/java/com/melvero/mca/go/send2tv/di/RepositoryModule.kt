package com.melvero.mca.go.send2tv.di

import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfigurator
import com.melvero.mca.go.send2tv.api.discover.Send2TVDiscoverer
import com.melvero.mca.go.send2tv.api.launcher.Send2TVLauncher
import com.melvero.mca.go.send2tv.api.pair.Send2TVPairer
import com.melvero.mca.go.send2tv.api.player.Send2TVPlayer
import com.melvero.mca.go.send2tv.api.playerState.Send2TVPlayerState
import com.melvero.mca.go.send2tv.repository.configurator.Send2TVConfiguratorImpl
import com.melvero.mca.go.send2tv.repository.discover.Send2TVDiscovererImpl
import com.melvero.mca.go.send2tv.repository.launcher.Send2TVLauncherImpl
import com.melvero.mca.go.send2tv.repository.pair.Send2TVPairerImpl
import com.melvero.mca.go.send2tv.repository.player.Send2TVPlayerImpl
import com.melvero.mca.go.send2tv.repository.playerState.Send2TVPlayerStateImpl

object RepositoryModule : KoinModuleProvider {
    // Each implementation is registered as a single instance in the module's root scope.
    override fun module() =
        xz.a_2.b {
            // Every definition repeats the same steps: take b(), build options with d(false,
            // false), then pass both to g with the definition. New definitions should follow the
            // same order.
            val discovererScope = b()
            val discovererOptions = d(false, false)
            // Keyed by the interface class with a null qualifier, so callers must ask for
            // Send2TVDiscoverer, not Send2TVDiscovererImpl. The same holds for the five
            // definitions below.
            discovererScope.g(
                nz.a_2<Send2TVDiscoverer>(
                    discovererScope,
                    Send2TVDiscoverer::class,
                    null,
                    { Send2TVDiscovererImpl() },
                    nz.e_2.Single,
                    emptyList(),
                    discovererOptions
                )
            )
            val pairerScope = b()
            val pairerOptions = d(false, false)
            pairerScope.g(
                nz.a_2<Send2TVPairer>(
                    pairerScope,
                    Send2TVPairer::class,
                    null,
                    { Send2TVPairerImpl() },
                    nz.e_2.Single,
                    emptyList(),
                    pairerOptions
                )
            )
            val configuratorScope = b()
            val configuratorOptions = d(false, false)
            configuratorScope.g(
                nz.a_2<Send2TVConfigurator>(
                    configuratorScope,
                    Send2TVConfigurator::class,
                    null,
                    { Send2TVConfiguratorImpl(g(Function0::class, null, null)) },
                    nz.e_2.Single,
                    emptyList(),
                    configuratorOptions
                )
            )
            val launcherScope = b()
            val launcherOptions = d(false, false)
            launcherScope.g(
                nz.a_2<Send2TVLauncher>(
                    launcherScope,
                    Send2TVLauncher::class,
                    null,
                    { Send2TVLauncherImpl() },
                    nz.e_2.Single,
                    emptyList(),
                    launcherOptions
                )
            )
            val playerScope = b()
            val playerOptions = d(false, false)
            playerScope.g(
                nz.a_2<Send2TVPlayer>(
                    playerScope,
                    Send2TVPlayer::class,
                    null,
                    { Send2TVPlayerImpl() },
                    nz.e_2.Single,
                    emptyList(),
                    playerOptions
                )
            )
            val playerStateScope = b()
            val playerStateOptions = d(false, false)
            playerStateScope.g(
                nz.a_2<Send2TVPlayerState>(
                    playerStateScope,
                    Send2TVPlayerState::class,
                    null,
                    { Send2TVPlayerStateImpl() },
                    nz.e_2.Single,
                    emptyList(),
                    playerStateOptions
                )
            )
        }
}
