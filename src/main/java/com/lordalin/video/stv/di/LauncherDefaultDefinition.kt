/*
 * Differs from LauncherDefinition only in passing no notificationsRepository, so this definition
 * resolves without any NotificationSource binding.
 */
package com.lordalin.video.stv.di

import android.app.Application
import com.lordalin.video.stv.configuration.ConfigurationLoader
import com.lordalin.video.stv.guidedstep.country.repository.CountryRepository
import com.lordalin.video.stv.launcher.LauncherViewModel
import com.lordalin.video.stv.profile.SessionProvider
import com.lordalin.video.stv.profile.UpdatePolicy
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates the launcher view model from:
 * - Application
 * - Session provider
 * - Updates policy
 * - Configuration loader
 * - Country repository
 * The notification source keeps the view model's default value
 */
object LauncherDefaultDefinition: Function2<Scope, DefinitionParameters, LauncherViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LauncherViewModel {
        // Each lookup is by type with no qualifier and throws if that type is unbound. The context
        // is looked up as Application, so a binding for plain Context alone would not satisfy it.
        // Argument names such as sessionService and versionService differ from the resolved types,
        // so match them by type when editing.
        return LauncherViewModel(
            context = scope.get<Application>(Application::class, null, null),
            sessionService = scope.get<SessionProvider>(SessionProvider::class, null, null),
            versionService = scope.get<UpdatePolicy>(UpdatePolicy::class, null, null),
            configRepository = scope.get<ConfigurationLoader>(ConfigurationLoader::class, null, null),
            countryRepository = scope.get<CountryRepository>(CountryRepository::class, null, null)
        )
    }
}
