/*
 * Registers Send2TV components in Koin: one named singleton, a singleton config-supplier lambda,
 * and factories for everything else. Factories build a new object on each lookup, so popups, the
 * event bus, analytics and the use cases are not shared between callers. Popups need the caller's
 * FragmentActivity passed in as a parameter. Several use cases take a coroutine context looked up
 * by the name CoroutineModule.ioContextName, so a definition under that name must be loaded
 * alongside this module.
 */
package app.di4

import androidx.fragment.app.FragmentActivity
import com.melvero.mca.go.send2tv.api.configurator.Send2TVConfig
import com.melvero.mca.go.send2tv.api.configurator.Send2TVStringsConfiguration
import com.melvero.mca.go.send2tv.configuration.Send2TVAnalyticsImpl
import com.melvero.mca.go.send2tv.configuration.Send2TVConfigImpl
import com.melvero.mca.go.send2tv.configuration.Send2TVStringsConfigurationImpl
import com.melvero.mca.go.send2tv.send2TV
import com.melvero.mca.go.send2tv.usecases.ConfigureUseCaseImpl
import com.melvero.mca.go.send2tv.usecases.IsAdvanceTVServiceEnabledUseCase
import com.melvero.mca.go.send2tv.usecases.IsAdvanceTVServiceEnabledUseCaseImpl
import com.melvero.mca.go.send2tv.usecases.IsStartOverUseCase
import com.melvero.mca.go.send2tv.usecases.IsStartOverUseCaseImpl
import com.melvero.mca.go.send2tv.usecases.Send2TVRegisterTrustedDevice
import com.melvero.mca.go.send2tv.utils.Send2TVEventBus
import com.melvero.mca.go.send2tv.utils.Send2TVPopupsImpl
import com.melvero.mca.go.send2tv.utils.interfaces.ConfigureUseCase
import com.melvero.mca.go.send2tv.utils.interfaces.RegisterTrustedDevice
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVAnalytics
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVIsAdvanceTVEnabledUseCase
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVPopups
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

object Send2TVModule : ModuleProvider {

    /**
     * Public so callers can fetch the send2TV() singleton by the same name; a lookup of that type
     * without this qualifier does not match the binding.
     */
    val qualifier = named("NAMED_SEND2TV")

    override fun module(): Module = module {

        single(qualifier) { send2TV() }
        // Registers a provider function, not a config instance
        single<() -> Send2TVConfig> { { Send2TVConfigImpl() } }
        // Resolve with parametersOf(activity); if it is left out, the destructured parameter is
        // missing and creation fails.
        factory { (activity: FragmentActivity) -> Send2TVPopupsImpl(activity) as Send2TVPopups }
        factory { Send2TVEventBus() as Send2TVEventDispatcher }
        factory { Send2TVAnalyticsImpl() as Send2TVAnalytics }
        factory { Send2TVStringsConfigurationImpl() as Send2TVStringsConfiguration }
        // The same class is bound again below for a second interface; the four constructor
        // arguments are resolved by type from the graph.
        factory {
            IsAdvanceTVServiceEnabledUseCaseImpl(
                get(),
                get(),
                get(),
                get()
            ) as Send2TVIsAdvanceTVEnabledUseCase
        }
        factory {
            IsAdvanceTVServiceEnabledUseCaseImpl(
                get(),
                get(),
                get(),
                get()
            ) as IsAdvanceTVServiceEnabledUseCase
        }
        factory { ConfigureUseCaseImpl(get(CoroutineModule.ioContextName)) as ConfigureUseCase }
        factory { IsStartOverUseCaseImpl() as IsStartOverUseCase }
        factory {
            Send2TVRegisterTrustedDevice(
                get(),
                get(),
                get(CoroutineModule.ioContextName)
            ) as RegisterTrustedDevice
        }
    }
}
