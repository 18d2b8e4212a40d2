package app.di3

import cache.local.QuadezoPagesCache
import cache.local.Resettable
import kotlin.jvm.internal.Lambda
import parameters.ParametersHolder
import scopes.Scope

/**
 * Each call creates an QuadezoPagesCache with no dependencies; scope and params are unused.
 */
internal class ResettableDefinition : Lambda<Resettable>(2), Function2<Scope, ParametersHolder, Resettable> {
  public override fun invoke(scope: Scope, params: ParametersHolder): Resettable =
      QuadezoPagesCache()

  public companion object {
    public val instance: ResettableDefinition = ResettableDefinition()
  }
}
