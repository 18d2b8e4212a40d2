/*
 * Serves CatalogItemNetworkDataSource with a new CWChannelNetworkDataSourceRecomImpl on each call.
 * The implementation takes no constructor arguments, so scope and params are never read.
 */
package app.di3

import app.datasource.CWChannelNetworkDataSourceRecomImpl
import app.datasource.CatalogItemNetworkDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class CatalogItemNetworkDataSourceDefinition : Lambda<CatalogItemNetworkDataSource>(2), Function2<Scope,
    DefinitionParameters, CatalogItemNetworkDataSource> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): CatalogItemNetworkDataSource =
      CWChannelNetworkDataSourceRecomImpl()

  public companion object {
    // This definition object is shared and stateless, but each time it is invoked it still returns
    // a distinct data source.
    public val instance: CatalogItemNetworkDataSourceDefinition = CatalogItemNetworkDataSourceDefinition()
  }
}
