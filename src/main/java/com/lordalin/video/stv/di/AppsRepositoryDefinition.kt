package com.lordalin.video.stv.di

import android.content.Context
import com.lordalin.video.stv.apps.repository.AppsRepository
import com.lordalin.video.stv.apps.repository.AppsRepositoryImpl
import com.lordalin.video.stv.apps.source.AppsDataSource
import com.lordalin.video.stv.apps.source.InstalledAppsSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates the Apps Repository Implementation for its Koin definition
 */
object AppsRepositoryDefinition: Function2<Scope, DefinitionParameters, AppsRepository> {
    /**
     * Registered as a single, so this runs once, on first lookup. AppsDataSource resolves to
     * LauncherAppsSource through LauncherAppsSourceDefinition, and Koin throws if any dependency is
     * unbound.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppsRepository {
        return AppsRepositoryImpl(
            context = scope.get<Context>(Context::class, null, null),
            appsDataSource = scope.get<AppsDataSource>(AppsDataSource::class, null, null),
            internalDatabase = scope.get<InstalledAppsSource>(InstalledAppsSource::class, null, null)
        )
    }
}
