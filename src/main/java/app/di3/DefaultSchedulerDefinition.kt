package app.di3

import cache.local.KeyValuesCache
import cache.local.KeyValuesLocalDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Binds KeyValuesLocalDataSource to a new KeyValuesCache that takes nothing from the scope.
 */
internal object DefaultSchedulerDefinition : Function2<Scope, ParametersHolder, KeyValuesLocalDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): KeyValuesLocalDataSource = KeyValuesCache()
}
