/*
 * Supplies KeyValuesLocalDataSource as a new KeyValuesCache that takes no dependencies, leaving
 * scope and parameters unused.
 */
package app.di3

import cache.local.KeyValuesCache
import cache.local.KeyValuesLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object KeyValuesLocalDataSourceDefinition : Function2<Scope, DefinitionParameters, KeyValuesLocalDataSource> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): KeyValuesLocalDataSource = KeyValuesCache()
}
