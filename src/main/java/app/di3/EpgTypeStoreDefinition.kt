package app.di3

import cache.local.EpgTypeMemoryStore
import cache.local.EpgTypeStore
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import scopes.Scope

/**
 * Each call creates a fresh EpgTypeMemoryStore with no dependencies; scope and params are unused.
 */
internal class EpgTypeStoreDefinition : Lambda<EpgTypeStore>(2), Function2<Scope, ParametersHolder, EpgTypeStore> {
  public override fun invoke(scope: Scope, params: ParametersHolder): EpgTypeStore =
      EpgTypeMemoryStore()

  public companion object {
    public val instance: EpgTypeStoreDefinition = EpgTypeStoreDefinition()
  }
}
