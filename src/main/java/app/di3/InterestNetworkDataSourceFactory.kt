package app.di3

import app.datasource.InterestNetworkDataSource
import app.datasource.InterestNetworkDataSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns InterestNetworkDataSourceImpl, built with no constructor arguments or other
 * dependencies.
 */
internal val InterestNetworkDataSourceFactory: Scope.(DefinitionParameters) -> InterestNetworkDataSource = {
    InterestNetworkDataSourceImpl()
}
