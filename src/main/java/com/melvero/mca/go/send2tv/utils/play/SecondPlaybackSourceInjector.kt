/*
 * Fetches a BehaviorSubject from the component's Koin container on each invoke, using the
 * qualifier and parameter supplier fixed at construction, so the lookup waits until a caller needs
 * the subject.
 */
package com.melvero.mca.go.send2tv.utils.play

import kotlin.jvm.internal.Lambda
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import io.reactivex.subjects.BehaviorSubject

class SecondPlaybackSourceInjector(
  thisInject: KoinComponent,
  qualifier: Qualifier?,
  parameters: (() -> DefinitionParameters)?,
) : Lambda<Any?>(0),
    () -> Any? {
  val thisInject: KoinComponent = thisInject

  val qualifier: Qualifier? = qualifier

  val parameters: (() -> DefinitionParameters)? = parameters

  override fun invoke(): Any? {
    // The container is read from the component at call time rather than cached in a field.
    val koin = this@SecondPlaybackSourceInjector.thisInject.getKoin()
    // Koin throws when no playback source subject matches the qualifier, so a missing definition
    // surfaces here.
    return koin.get<BehaviorSubject<*>>(
        qualifier = this@SecondPlaybackSourceInjector.qualifier,
        parameters = this@SecondPlaybackSourceInjector.parameters)
  }
}
