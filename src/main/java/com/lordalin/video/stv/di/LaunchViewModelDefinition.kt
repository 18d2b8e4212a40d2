/*
 * Builds LaunchViewModel from the Application and the AppsRepository resolved from Koin.
 */
package com.lordalin.video.stv.di

import android.app.Application
import com.lordalin.video.stv.launch.viewmodel.LaunchViewModel
import com.lordalin.video.stv.apps.repository.AppsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates the Launch View Model for its Koin definition
 */
object LaunchViewModelDefinition: Function2<Scope, DefinitionParameters, LaunchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LaunchViewModel {
        // Registered as a factory, so each request gets a new view model, while the repository is
        // a single shared by all of them.
        return LaunchViewModel(
            context = scope.get<Application>(Application::class, null, null),
            repository = scope.get<AppsRepository>(AppsRepository::class, null, null)
        )
    }
}
