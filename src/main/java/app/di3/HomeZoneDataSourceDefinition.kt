package app.di3

import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.HomeZoneDataSource
import app.datasource.HomeZoneNetworkDataSource
import app.mapping.SectionMapper
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import scopes.Scope

/**
 * Builds HomeZoneNetworkDataSource from the unqualified SectionMapper and
 * BffNetworkDataSourceDelegate, the same two lookups ChannelCategoryDataSourceDefinition makes.
 */
internal class HomeZoneDataSourceDefinition : Lambda<HomeZoneDataSource>(2), Function2<Scope, ParametersHolder, HomeZoneDataSource> {
  public override fun invoke(scope: Scope, params: ParametersHolder): HomeZoneDataSource =
      HomeZoneNetworkDataSource(mapper = scope.get<SectionMapper>(null, null),
      bffDelegate = scope.get<BffNetworkDataSourceDelegate>(null, null))

  public companion object {
    public val instance: HomeZoneDataSourceDefinition = HomeZoneDataSourceDefinition()
  }
}
