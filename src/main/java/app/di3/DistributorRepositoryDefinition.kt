/*
 * Builds DistributorRepositoryImpl from a live-channel network source, a DistributorStore and the
 * IO dispatcher, all fetched from the scope when invoke runs.
 */
package app.di3

import app.datasource.LiveChannelSource
import cache.local.DistributorStore
import app.coroutine.IoDispatcher
import distributor.DistributorRepository
import distributor.DistributorRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class DistributorRepositoryDefinition : Lambda<DistributorRepository>(2), Function2<Scope,
    DefinitionParameters, DistributorRepository> {
  /**
   * LiveChannelSource becomes liveChannelsNetworkDataSource and DistributorStore becomes
   * localDataSource, both looked up without a qualifier. Only the dispatcher uses
   * CoroutineModule.ioContextName. AuthRepositoryDefinition pulls in this repository, so none of
   * these three may depend on AuthRepository.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): DistributorRepository =
      DistributorRepositoryImpl(liveChannelsNetworkDataSource =
      scope.get<LiveChannelSource>(null, null), localDataSource =
      scope.get<DistributorStore>(null, null), ioDispatcher =
      scope.get<IoDispatcher>(CoroutineModule.ioContextName, null))

  public companion object {
    // Shared stateless instance of this definition.
    public val instance: DistributorRepositoryDefinition = DistributorRepositoryDefinition()
  }
}
