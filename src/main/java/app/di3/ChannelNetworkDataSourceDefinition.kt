package app.di3

import app.datasource.ChannelNetworkDataSource
import app.datasource.ChannelNetworkDataSourceImpl
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import scopes.Scope

/**
 * Every call returns a new ChannelNetworkDataSourceImpl; it takes no constructor arguments, so
 * scope and params are never read.
 */
internal class ChannelNetworkDataSourceDefinition : Lambda<ChannelNetworkDataSource>(2), Function2<Scope,
    ParametersHolder, ChannelNetworkDataSource> {
  public override fun invoke(scope: Scope, params: ParametersHolder): ChannelNetworkDataSource =
      ChannelNetworkDataSourceImpl()

  public companion object {
    public val instance: ChannelNetworkDataSourceDefinition = ChannelNetworkDataSourceDefinition()
  }
}
