package app.di3

import app.datasource.CompanyProducerNetworkDataSource
import app.datasource.QuadezoCompanyProducerNetworkDataSourceImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call returns a new QuadezoCompanyProducerNetworkDataSourceImpl; both arguments are ignored.
 */
internal val CompanyProducerNetworkDataSourceFactory: (Scope, DefinitionParameters) -> CompanyProducerNetworkDataSource = { _: Scope, _: DefinitionParameters -> QuadezoCompanyProducerNetworkDataSourceImpl() }
