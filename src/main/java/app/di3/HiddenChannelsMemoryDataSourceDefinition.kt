/*
 * Provides the hidden-channels VersionedIdStore through a companion-held definition lambda. It
 * takes no dependencies from scope or params.
 */
package app.di3

import cache.local.LiveChannelCache
import cache.local.VersionedIdStore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Same construction as FavoriteChannelsMemoryDataSourceDefinition, but each call here still creates a separate
 * LiveChannelCache.
 */
internal class HiddenChannelsMemoryDataSourceDefinition : Lambda<VersionedIdStore>(2), Function2<Scope, DefinitionParameters, VersionedIdStore> {
  /**
   * The object is constructed here rather than looked up in the scope, so nothing else in the
   * graph receives this same store through this definition.
   */
  public override fun invoke(scope: Scope, params: DefinitionParameters): VersionedIdStore =
      LiveChannelCache()

  public companion object {
    // The definition itself is stateless, so one shared instance is enough.
    public val instance: HiddenChannelsMemoryDataSourceDefinition = HiddenChannelsMemoryDataSourceDefinition()
  }
}
