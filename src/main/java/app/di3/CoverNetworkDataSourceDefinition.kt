package app.di3

import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.CoverNetworkDataSource
import app.datasource.CoverNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import scopes.Scope

/**
 * Builds CoverNetworkDataSourceImpl around the unqualified BffNetworkDataSourceDelegate, the same
 * binding the home-zone and channel-category sources use.
 */
internal class CoverNetworkDataSourceDefinition : Lambda<CoverNetworkDataSource>(2), Function2<Scope, ParametersHolder, CoverNetworkDataSource> {
  public override fun invoke(scope: Scope, params: ParametersHolder): CoverNetworkDataSource =
      CoverNetworkDataSourceImpl(bffNetwork =
      scope.get<BffNetworkDataSourceDelegate>(null, null))

  public companion object {
    public val instance: CoverNetworkDataSourceDefinition = CoverNetworkDataSourceDefinition()
  }
}
