/*
 * Wraps a root-scope Koin lookup of IsSessionActiveUseCase in a zero-argument function, so
 * resolution waits until invoke is called.
 */
package app.filter2

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import session.usecases.IsSessionActiveUseCase

class IsSessionActiveUseCaseLookup(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {
  /**
   * Each invocation queries the root scope again with the stored qualifier and parameters rather
   * than caching a result.
   */
  override fun invoke(): Any? =
    callbacks.getKoin()._scopeRegistry.rootScope.get(
      clazz = IsSessionActiveUseCase::class,
      qualifier = qualifier,
      parameters = parameters
    )
}
