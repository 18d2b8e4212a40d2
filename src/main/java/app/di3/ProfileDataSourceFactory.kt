/*
 * Creates the BFF profile data source around the BffNetworkDataSourceDelegate from the scope.
 */
package app.di3

import app.datasource.BFFProfileNetworkDataSourceImpl
import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.ProfileDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * The delegate is passed positionally; the parameters are ignored.
 */
internal val ProfileDataSourceFactory: (Scope, DefinitionParameters) -> ProfileDataSource = { scope: Scope, _: DefinitionParameters ->
    BFFProfileNetworkDataSourceImpl(scope.get<BffNetworkDataSourceDelegate>())
}
