/*
 * Serves EpgTypeStore with a new in-memory EpgTypeMemoryStore on each call. The constructor takes
 * no arguments, so scope and params are not used.
 */
package app.di3

import cache.local.EpgTypeMemoryStore
import cache.local.EpgTypeStore
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class EpgTypeStoreDefinition : Lambda<EpgTypeStore>(2), Function2<Scope, DefinitionParameters, EpgTypeStore> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): EpgTypeStore =
      EpgTypeMemoryStore()

  public companion object {
    // Single reusable definition object; it holds no state.
    public val instance: EpgTypeStoreDefinition = EpgTypeStoreDefinition()
  }
}
