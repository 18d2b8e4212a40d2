/*
 * Builds the InstalledAppsSource that ModuleRegistration registers as a single, so Koin runs this
 * once and reuses the instance; resolution throws if no Context is bound.
 */
package com.lordalin.video.stv.di

import android.content.Context
import com.lordalin.video.stv.apps.source.InstalledAppsSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creates the Installed Apps Source for its Koin definition
 */
object InstalledAppsSourceDefinition: Function2<Scope, DefinitionParameters, InstalledAppsSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InstalledAppsSource {
        return InstalledAppsSource(context = scope.get<Context>(Context::class, null, null))
    }
}
