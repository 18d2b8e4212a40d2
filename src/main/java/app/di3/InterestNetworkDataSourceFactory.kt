package app.di3

import app.datasource.InterestNetworkDataSource
import app.datasource.UniApiInterestNetworkDataSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns UniApiInterestNetworkDataSourceImpl, built with no constructor arguments or other
 * dependencies.
 */
internal val InterestNetworkDataSourceFactory: Scope.(DefinitionParameters) -> InterestNetworkDataSource = {
    UniApiInterestNetworkDataSourceImpl()
}
