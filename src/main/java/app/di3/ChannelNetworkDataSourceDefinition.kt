package app.di3

import app.datasource.ChannelNetworkDataSource
import app.datasource.QuadezoChannelNetworkDataSourceNormalImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Every call returns a new QuadezoChannelNetworkDataSourceNormalImpl; it takes no constructor arguments, so
 * scope and params are never read.
 */
internal class ChannelNetworkDataSourceDefinition : Lambda<ChannelNetworkDataSource>(2), Function2<Scope,
    DefinitionParameters, ChannelNetworkDataSource> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): ChannelNetworkDataSource =
      QuadezoChannelNetworkDataSourceNormalImpl()

  public companion object {
    public val instance: ChannelNetworkDataSourceDefinition = ChannelNetworkDataSourceDefinition()
  }
}
