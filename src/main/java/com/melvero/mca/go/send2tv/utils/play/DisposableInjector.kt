/*
 * Wraps a Koin lookup of Send2TVDisposable in a no-argument function, whose invoke fetches the
 * instance from the component's container using the stored qualifier and parameter supplier.
 */
package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.utils.Send2TVDisposable
import kotlin.jvm.internal.Lambda
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class DisposableInjector(
  thisInject: KoinComponent,
  qualifier: Qualifier?,
  parameters: (() -> DefinitionParameters)?,
) : Lambda<Any?>(0),
    () -> Any? {
  val thisInject: KoinComponent = thisInject

  val qualifier: Qualifier? = qualifier

  val parameters: (() -> DefinitionParameters)? = parameters

  /**
   * The lookup runs on every call, not at construction.
   */
  override fun invoke(): Any? = this@DisposableInjector.thisInject.getKoin().get<Send2TVDisposable>(
    qualifier = this@DisposableInjector.qualifier,
    parameters = this@DisposableInjector.parameters,
    )
}
