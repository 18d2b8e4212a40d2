/*
 * Each call returns a new UniApiPurchaseNetworkDataSourceImpl as the ProductPurchaseDataSource;
 * the scope and parameters are ignored.
 */
package app.di3

import app.datasource.ProductPurchaseDataSource
import app.datasource.UniApiPurchaseNetworkDataSourceImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal val DefaultHandlerFactory: (Scope, DefinitionParameters) -> ProductPurchaseDataSource = { _: Scope, _: DefinitionParameters -> UniApiPurchaseNetworkDataSourceImpl() }
