package com.lordalin.video.stv.di

import com.lordalin.video.stv.launch.viewmodel.LaunchViewModel
import com.lordalin.video.stv.apps.repository.AppsRepository
import com.lordalin.video.stv.apps.source.AppsDataSource
import com.lordalin.video.stv.apps.source.InstalledAppsSource
import com.lordalin.video.stv.logging.Logger
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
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
            ApplicationDefinition
        // Null qualifier and scope make this the default, unqualified binding for LaunchViewModel.
        val viewModelFactory: BeanDefinition<LaunchViewModel> = BeanDefinition(
            null,
            null,
            LaunchViewModel::class
        )
        // Definition and kind must be set before declareDefinition, which registers the definition
        // as it is at that moment.
        viewModelFactory.definition = appsDefinition
        viewModelFactory.kind = Kind.Factory
        // With override off, declaring a second definition for the same type throws instead of
        // replacing this one.
        module.declareDefinition(viewModelFactory, Options(override = false))

        // Flags the definition as a view model
        e.a.a.c.a.a_2.a(viewModelFactory)

        // Build the Repository definition
        val repositoryDefinition: Function2<Scope, DefinitionParameters, AppsRepository> =
            CoreServiceDefinition
        val repositoryFactory: BeanDefinition<AppsRepository> = BeanDefinition(null, null, AppsRepository::class)
        repositoryFactory.definition = repositoryDefinition
        repositoryFactory.kind = Kind.Single
        // Not created at start, so the repository is built lazily on its first lookup. Declaration
        // order does not matter, because dependencies are resolved at lookup time.
        module.declareDefinition(repositoryFactory, Options(false, false))

        // Build the Apps Source definition
        val appsSourceDefinition: Function2<Scope, DefinitionParameters, AppsDataSource> =
            ContextServiceDefinition
        val appsSourceFactory: BeanDefinition<AppsDataSource> = BeanDefinition(null, null, AppsDataSource::class)
        appsSourceFactory.definition = appsSourceDefinition
        appsSourceFactory.kind = Kind.Single
        module.declareDefinition(appsSourceFactory, Options(false, false))

        // Build the Installed Apps Source definition
        val installedAppsSourceDefinition: Function2<Scope, DefinitionParameters, InstalledAppsSource> =
            ContextHelperDefinition
        val installedAppsSourceFactory: BeanDefinition<InstalledAppsSource> =
            BeanDefinition(null, null, InstalledAppsSource::class)
        installedAppsSourceFactory.definition = installedAppsSourceDefinition
        installedAppsSourceFactory.kind = Kind.Single
        module.declareDefinition(installedAppsSourceFactory, Options(false, false))

        // Build the Logger definition (as a Singleton)
        val loggerDefinition: Function2<Scope, DefinitionParameters, Logger> =
            SingletonDefinition
        // Bound under the Logger type, so callers must ask for Logger. A lookup for DefaultLogger
        // does not match this definition.
        val loggerFactory: BeanDefinition<Logger> = BeanDefinition(null, null, Logger::class)
        loggerFactory.definition = loggerDefinition
        loggerFactory.kind = Kind.Single
        module.declareDefinition(loggerFactory, Options(false, false))
    }
}
