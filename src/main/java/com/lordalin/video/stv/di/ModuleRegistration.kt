package com.lordalin.video.stv.di

import com.lordalin.video.stv.launch.viewmodel.LaunchViewModel
import com.lordalin.video.stv.apps.repository.AppsRepository
import com.lordalin.video.stv.apps.source.AppsDataSource
import com.lordalin.video.stv.apps.source.InstalledAppsSource
import com.lordalin.video.stv.logging.Logger
import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Registers the definitions of the APP module in Koin
 */
object ModuleRegistration {

    fun defineModules(module: Module) {

        // Build and register the ViewModel definition (new instance per request)
        val appsDefinition: Function2<Scope, DefinitionParameters, LaunchViewModel> =
            LaunchViewModelDefinition
        // Null qualifier and scope make this the default, unqualified binding for LaunchViewModel.
        // With override off, declaring a second definition for the same type throws instead of
        // replacing this one.
        val viewModelFactory: BeanDefinition<LaunchViewModel> = module.factory(null, false, appsDefinition)

        // Flags the definition as a view model
        viewModelFactory.setIsViewModel()

        // Build the Repository definition
        val repositoryDefinition: Function2<Scope, DefinitionParameters, AppsRepository> =
            AppsRepositoryDefinition
        // Not created at start, so the repository is built lazily on its first lookup. Declaration
        // order does not matter, because dependencies are resolved at lookup time.
        module.single<AppsRepository>(null, false, false, repositoryDefinition)

        // Build the Apps Source definition
        val appsSourceDefinition: Function2<Scope, DefinitionParameters, AppsDataSource> =
            LauncherAppsSourceDefinition
        module.single<AppsDataSource>(null, false, false, appsSourceDefinition)

        // Build the Installed Apps Source definition
        val installedAppsSourceDefinition: Function2<Scope, DefinitionParameters, InstalledAppsSource> =
            InstalledAppsSourceDefinition
        module.single<InstalledAppsSource>(null, false, false, installedAppsSourceDefinition)

        // Build the Logger definition (as a Singleton)
        val loggerDefinition: Function2<Scope, DefinitionParameters, Logger> =
            LoggerDefinition
        // Bound under the Logger type, so callers must ask for Logger. A lookup for DefaultLogger
        // does not match this definition.
        module.single<Logger>(null, false, false, loggerDefinition)
    }
}
