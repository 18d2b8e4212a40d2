package app.di3

import cache.local.LiveChannelCache
import cache.local.VersionedIdStore
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import scopes.Scope

/**
 * Same construction as VersionedIdStoreDefinition, but each call here still creates a separate
 * LiveChannelCache.
 */
internal class VersionedIdStoreAltDefinition : Lambda<VersionedIdStore>(2), Function2<Scope, ParametersHolder, VersionedIdStore> {
  public override fun invoke(scope: Scope, params: ParametersHolder): VersionedIdStore =
      LiveChannelCache()

  public companion object {
    public val instance: VersionedIdStoreAltDefinition = VersionedIdStoreAltDefinition()
  }
}
