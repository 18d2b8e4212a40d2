/*
 * Serves CoverNetworkDataSource with CoverNetworkDataSourceImpl. Its only input is the
 * BffNetworkDataSourceDelegate binding with no qualifier, passed in as bffNetwork.
 */
package app.di3

import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.CoverNetworkDataSource
import app.datasource.CoverNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class CoverNetworkDataSourceDefinition : Lambda<CoverNetworkDataSource>(2), Function2<Scope, DefinitionParameters, CoverNetworkDataSource> {
  /**
   * The delegate is looked up again on each call; params is not read.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): CoverNetworkDataSource =
      CoverNetworkDataSourceImpl(bffNetwork =
      scope.get<BffNetworkDataSourceDelegate>(null, null))

  public companion object {
    // Shared stateless instance of this definition.
    public val instance: CoverNetworkDataSourceDefinition = CoverNetworkDataSourceDefinition()
  }
}
