package app.di3

import cache.local.LiveChannelCache
import cache.local.VersionedIdStore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call yields a new LiveChannelCache; HiddenChannelsMemoryDataSourceDefinition builds its own, so the
 * two never share one.
 */
internal class FavoriteChannelsMemoryDataSourceDefinition : Lambda<VersionedIdStore>(2), Function2<Scope, DefinitionParameters, VersionedIdStore> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): VersionedIdStore =
      LiveChannelCache()

  public companion object {
    public val instance: FavoriteChannelsMemoryDataSourceDefinition = FavoriteChannelsMemoryDataSourceDefinition()
  }
}
