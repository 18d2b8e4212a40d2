/*
 * Supplies a ServerTimeDataSource to Koin by creating a UniapiTimeDataSource on each invocation,
 * with no dependencies taken from the Scope.
 */
package app.di3

import app.datasource.ServerTimeDataSource
import app.datasource.UniapiTimeDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ServerTimeDataSourceFactory : Lambda<ServerTimeDataSource>(2), Function2<Scope, DefinitionParameters, ServerTimeDataSource> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): ServerTimeDataSource {
        return UniapiTimeDataSource()
    }
}
