/*
 * Supplies InstanceSettingsLocalDataSource as a new InstanceSettingsCache, resolving nothing from
 * the scope and ignoring the parameters.
 */
package app.di3

import cache.local.InstanceSettingsCache
import cache.local.InstanceSettingsLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InstanceSettingsLocalDataSourceDefinition : Function2<Scope, DefinitionParameters, InstanceSettingsLocalDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): InstanceSettingsLocalDataSource = InstanceSettingsCache()
}
