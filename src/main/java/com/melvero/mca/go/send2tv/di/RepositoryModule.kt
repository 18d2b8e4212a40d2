/*
 * Binds the six Send2TV repository implementations to their API interfaces in one Koin module,
 * which is loaded alongside the other providers. Each factory lambda runs only when its interface
 * is first resolved. Because every definition is Kind.Single, that first instance is reused after
 * that. Five implementations are built with no arguments, and only the configurator pulls a
 * Function0 dependency from the container. No qualifier is given, so each interface is looked up
 * by its type alone.
 */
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
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.dsl.module

object RepositoryModule : KoinModuleProvider {
    // Each implementation is registered as a single instance in the module's root scope.
    override fun module() =
        module {
            // Every definition repeats the same steps: take rootScope, build options with makeOptions(false,
            // false), then pass both to save with the definition. New definitions should follow the
            // same order.
            val discovererScope = rootScope
            // A fresh options value is built for each definition rather than shared, so changing
            // one definition's flags leaves the others as they are.
            val discovererOptions = makeOptions(false, false)
            // The arguments are, in order: the scope, the interface the instance is looked up by,
            // a null qualifier, the factory lambda, the kind, no extra bound types and the
            // options.
            discovererScope.save(
                BeanDefinition<Send2TVDiscoverer>(
                    discovererScope,
                    Send2TVDiscoverer::class,
                    null,
                    { Send2TVDiscovererImpl() },
                    Kind.Single,
                    emptyList(),
                    discovererOptions
                )
            )
            val pairerScope = rootScope
            val pairerOptions = makeOptions(false, false)
            pairerScope.save(
                BeanDefinition<Send2TVPairer>(
                    pairerScope,
                    Send2TVPairer::class,
                    null,
                    { Send2TVPairerImpl() },
                    Kind.Single,
                    emptyList(),
                    pairerOptions
                )
            )
            val configuratorScope = rootScope
            val configuratorOptions = makeOptions(false, false)
            // The factory asks the container for a Function0 each time it runs, which with
            // Kind.Single happens once. If no Function0 definition is loaded, resolving the
            // configurator fails at that moment, not when the module is loaded.
            configuratorScope.save(
                BeanDefinition<Send2TVConfigurator>(
                    configuratorScope,
                    Send2TVConfigurator::class,
                    null,
                    { Send2TVConfiguratorImpl(get(Function0::class, null, null)) },
                    Kind.Single,
                    emptyList(),
                    configuratorOptions
                )
            )
            val launcherScope = rootScope
            val launcherOptions = makeOptions(false, false)
            launcherScope.save(
                BeanDefinition<Send2TVLauncher>(
                    launcherScope,
                    Send2TVLauncher::class,
                    null,
                    { Send2TVLauncherImpl() },
                    Kind.Single,
                    emptyList(),
                    launcherOptions
                )
            )
            val playerScope = rootScope
            val playerOptions = makeOptions(false, false)
            playerScope.save(
                BeanDefinition<Send2TVPlayer>(
                    playerScope,
                    Send2TVPlayer::class,
                    null,
                    { Send2TVPlayerImpl() },
                    Kind.Single,
                    emptyList(),
                    playerOptions
                )
            )
            val playerStateScope = rootScope
            val playerStateOptions = makeOptions(false, false)
            // Send2TVPlayerState is bound separately from Send2TVPlayer, so the two resolve to
            // distinct singletons even when a caller uses both.
            playerStateScope.save(
                BeanDefinition<Send2TVPlayerState>(
                    playerStateScope,
                    Send2TVPlayerState::class,
                    null,
                    { Send2TVPlayerStateImpl() },
                    Kind.Single,
                    emptyList(),
                    playerStateOptions
                )
            )
        }
}
