package app.di3

import cache.local.QuadezoPagesCache
import cache.local.Resettable
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Each call creates an QuadezoPagesCache with no dependencies; scope and params are unused.
 */
internal class ResettableDefinition : Lambda<Resettable>(2), Function2<Scope, DefinitionParameters, Resettable> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): Resettable =
      QuadezoPagesCache()

  public companion object {
    public val instance: ResettableDefinition = ResettableDefinition()
  }
}
