/*
 * Provides ChannelCategoryDataSource through a two-argument definition lambda. Its invoke does two
 * lookups without a qualifier and hands the results straight to the implementation's constructor.
 */
package app.di3

import app.datasource.BFFTalteTraNetworkDataSourceImpl
import app.datasource.BffNetworkDataSourceDelegate
import app.datasource.ChannelCategoryDataSource
import app.mapping.SectionMapper
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds BFFTalteTraNetworkDataSourceImpl from the unqualified SectionMapper and
 * BffNetworkDataSourceDelegate; the home-zone and cover sources resolve the same delegate binding.
 */
internal class ChannelCategoryDataSourceDefinition : Lambda<ChannelCategoryDataSource>(2), Function2<Scope,
    DefinitionParameters, ChannelCategoryDataSource> {
  /**
   * Kotlin evaluates the named arguments in the order they are written, so the mapper is looked up
   * first and then the delegate. If either binding is missing, scope.get throws before
   * BFFTalteTraNetworkDataSourceImpl is created. params is ignored.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): ChannelCategoryDataSource =
      BFFTalteTraNetworkDataSourceImpl(bffParser = scope.get<SectionMapper>(null, null),
      bffNetworkDataSourceDelegate = scope.get<BffNetworkDataSourceDelegate>(null, null))

  public companion object {
    // Shared stateless instance of this definition.
    public val instance: ChannelCategoryDataSourceDefinition = ChannelCategoryDataSourceDefinition()
  }
}
