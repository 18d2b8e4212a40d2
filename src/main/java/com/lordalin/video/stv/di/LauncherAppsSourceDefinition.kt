/*
 * Supplies the AppsDataSource binding by building a LauncherAppsSource from the Koin Context.
 */
package com.lordalin.video.stv.di

import android.content.Context
import com.lordalin.video.stv.apps.source.AppsDataSource
import com.lordalin.video.stv.apps.source.LauncherAppsSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates the Launcher Apps Source for its Koin definition
 */
object LauncherAppsSourceDefinition: Function2<Scope, DefinitionParameters, AppsDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppsDataSource {
        // The concrete source is returned as the interface, so callers resolving AppsDataSource
        // never see LauncherAppsSource itself.
        return LauncherAppsSource(context = scope.get<Context>(Context::class, null, null))
    }
}
