package com.melvero.mca.go.send2tv.utils.play

import kotlin.jvm.internal.Lambda
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import io.reactivex.subjects.BehaviorSubject

/**
 * Resolves the playback source subject lazily, on each invoke rather than at construction, using the
 * stored qualifier and parameters.
 */
class PlaybackSourceInjector(
  thisInject: KoinComponent,
  qualifier: Qualifier?,
  parameters: (() -> DefinitionParameters)?,
) : Lambda<Any?>(0),
    () -> Any? {
  val thisInject: KoinComponent = thisInject

  val qualifier: Qualifier? = qualifier

  val parameters: (() -> DefinitionParameters)? = parameters

  override fun invoke(): Any? {
    val koin = this@PlaybackSourceInjector.thisInject.getKoin()
    // Whether repeated calls return one instance depends on how the definition is declared, not on
    // this class.
    return koin.get<BehaviorSubject<*>>(
        qualifier = this@PlaybackSourceInjector.qualifier,
        parameters = this@PlaybackSourceInjector.parameters)
  }
}
