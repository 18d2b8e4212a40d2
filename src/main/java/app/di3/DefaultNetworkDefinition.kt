package app.di3

import cache.local.InstanceSettingsCache
import cache.local.InstanceSettingsLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Binds InstanceSettingsLocalDataSource to a new InstanceSettingsCache that takes nothing from the
 * scope.
 */
internal object DefaultNetworkDefinition : Function2<Scope, ParametersHolder, InstanceSettingsLocalDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): InstanceSettingsLocalDataSource = InstanceSettingsCache()
}
