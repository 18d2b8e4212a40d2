package app.di3

import app.datasource.CatalogChannelDataSource
import app.datasource.CatalogRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object EmptyStateFactory : (Scope, ParametersHolder) -> CatalogRemoteDataSource {
    override fun invoke(p1: Scope, p2: ParametersHolder): CatalogRemoteDataSource {
        // Uses nothing from the scope; each call returns a new instance.
        return CatalogChannelDataSource()
    }
}
