/*
 * Serves HomeZoneDataSource with HomeZoneNetworkDataSource, built from a section mapper and a BFF
 * network delegate that are both resolved from the scope without a qualifier.
 */
package app.di3

import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.HomeZoneDataSource
import app.datasource.HomeZoneNetworkDataSource
import app.mapping.SectionMapper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class HomeZoneDataSourceDefinition : Lambda<HomeZoneDataSource>(2), Function2<Scope, DefinitionParameters, HomeZoneDataSource> {
  /**
   * This uses the same two bindings as ChannelCategoryDataSourceDefinition, so changing how
   * SectionMapper or the delegate is wired affects both sources. params is ignored.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): HomeZoneDataSource =
      HomeZoneNetworkDataSource(bffParser = scope.get<SectionMapper>(null, null),
      bffNetworkDataSourceDelegate = scope.get<BffNetworkDataSourceDelegate>(null, null))

  public companion object {
    // Shared stateless instance of this definition.
    public val instance: HomeZoneDataSourceDefinition = HomeZoneDataSourceDefinition()
  }
}
