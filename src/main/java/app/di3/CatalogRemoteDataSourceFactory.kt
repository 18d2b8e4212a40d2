/*
 * Supplies CatalogRemoteDataSource as a new CatalogChannelDataSource on each invocation, using
 * neither the scope nor the definition parameters.
 */
package app.di3

import app.datasource.CatalogChannelDataSource
import app.datasource.CatalogRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CatalogRemoteDataSourceFactory : (Scope, DefinitionParameters) -> CatalogRemoteDataSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CatalogRemoteDataSource {
        return CatalogChannelDataSource()
    }
}
