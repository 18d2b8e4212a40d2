/*
 * Declares the Koin modules for the launcher screen, session, update and configuration services, a
 * shared HTTP client and country selection, plus a property that fetches a Logger from the global
 * Koin context. Definitions look each other up lazily through get(), so declaration order does not
 * matter, but the Context and Application must already be registered when dependent singles are
 * first created.
 */
package com.lordalin.video.stv.di

import android.app.Application
import android.content.Context
import com.lordalin.video.stv.executor.SessionManager
import com.lordalin.video.stv.configuration.ConfigurationLoader
import com.lordalin.video.stv.configuration.ConfigurationRepositoryImpl
import com.lordalin.video.stv.gvpconfig.GvpConfiguration
import com.lordalin.video.stv.gvpconfig.GvpConfigurationService
import com.lordalin.video.stv.extensions.isLauncherFlavor
import com.lordalin.video.stv.mock.MockResponseInterceptor
import com.lordalin.video.stv.profile.GvpSessionService
import com.lordalin.video.stv.profile.SessionProvider
import com.lordalin.video.stv.profile.UpdateChecker
import com.lordalin.video.stv.profile.UpdatePolicy
import com.lordalin.video.stv.guidedstep.country.repository.CountryRepository
import com.lordalin.video.stv.guidedstep.country.repository.CountryRepositoryImpl
import com.lordalin.video.stv.guidedstep.countryselection.CountrySelectionViewModel
import com.lordalin.video.stv.guidedstep.country.service.BuildConfigCountryService
import com.lordalin.video.stv.guidedstep.country.service.CountryService
import com.lordalin.video.stv.launcher.LauncherViewModel
import com.lordalin.video.stv.launcher.data.notifications.NotificationSource
import com.lordalin.video.stv.logging.Logger
import okhttp3.OkHttpClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.KoinContextHandler
import org.koin.dsl.module

/**
 * The flavor check runs once, when this module value is first initialized, so only one launcher
 * view model definition is ever registered.
 */
val launcherModule = module {
    // Only the launcher flavor provides a notification source
    if (isLauncherFlavor()) {
        single<NotificationSource>(definition = NotificationSourceDefinition)
        viewModel(definition = LauncherDefinition)
    } else {
        viewModel(definition = LauncherDefaultDefinition)
    }
}

val servicesModule = module {
    single { SessionManager() }
    single<SessionProvider> { GvpSessionService() }
    single<UpdatePolicy> { UpdateChecker() }
    // This works even though GvpConfiguration is declared below, because get() runs only when this
    // single is first created.
    single<ConfigurationLoader> {
        val config = get<GvpConfiguration>()
        ConfigurationRepositoryImpl(config)
    }
    single<GvpConfiguration> {
        val context = get<android.content.Context>()
        GvpConfigurationService(context)
    }
}

val networkModule = module {
    // There is one client for the whole app, and every request it makes passes through
    // MockResponseInterceptor.
    single {
        OkHttpClient.Builder()
            .addInterceptor(MockResponseInterceptor(get<Context>()))
            .build()
    }
}

val guidedStepModule = module {
    // Each owner gets its own view model, while the repository and service it receives are shared
    // singletons.
    viewModel {
        CountrySelectionViewModel(get<Application>(), get<CountryRepository>(), get<ConfigurationLoader>())
    }
    single<CountryRepository> {
        CountryRepositoryImpl(get<CountryService>())
    }
    single<CountryService> {
        BuildConfigCountryService()
    }
}

val extraModule = module {
    // This lets ModuleRegistration add its own definitions to this module.
    ModuleRegistration.defineModules(this)
}

/**
 * The Logger is looked up on every access rather than cached, and the lookup fails if Koin has not
 * been started.
 */
val coreComponent: Logger
    get() = KoinContextHandler.get().get<Logger>()
