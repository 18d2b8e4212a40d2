/*
 * Defers resolving a no-argument function from Koin until invoke, holding the component, qualifier
 * and parameter supplier that lookup needs.
 */
package com.melvero.mca.go.send2tv.utils.play

import kotlin.jvm.internal.Lambda
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class FunctionInjector(
  thisInject: KoinComponent,
  qualifier: Qualifier?,
  parameters: (() -> DefinitionParameters)?,
) : Lambda<Any?>(0),
    () -> Any? {
  val thisInject: KoinComponent = thisInject

  val qualifier: Qualifier? = qualifier

  val parameters: (() -> DefinitionParameters)? = parameters

  override fun invoke(): Any? {
    val koin = this@FunctionInjector.thisInject.getKoin()
    // The resolved function itself is returned, not the result of calling it.
    return koin.get<() -> Any?>(
        qualifier = this@FunctionInjector.qualifier,
        parameters = this@FunctionInjector.parameters)
  }
}
