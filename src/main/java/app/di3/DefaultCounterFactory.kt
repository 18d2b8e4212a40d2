package app.di3

import app.datasource.QuadezoPricingDataSource
import app.datasource.PricingNetworkDataSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Each call returns a new QuadezoPricingDataSource; both arguments are ignored.
 */
internal val DefaultCounterFactory: (Scope, DefinitionParameters) -> PricingNetworkDataSource = { _: Scope, _: DefinitionParameters -> QuadezoPricingDataSource() }
