package app.di3

import cache.local.LiveChannelCache
import cache.local.VersionedIdStore
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import scopes.Scope

/**
 * Each call yields a new LiveChannelCache; VersionedIdStoreAltDefinition builds its own, so the
 * two never share one.
 */
internal class VersionedIdStoreDefinition : Lambda<VersionedIdStore>(2), Function2<Scope, ParametersHolder, VersionedIdStore> {
  public override fun invoke(scope: Scope, params: ParametersHolder): VersionedIdStore =
      LiveChannelCache()

  public companion object {
    public val instance: VersionedIdStoreDefinition = VersionedIdStoreDefinition()
  }
}
