/*
 * Defers a Koin lookup of a Function0 behind a no-argument function, with the qualifier and
 * parameters fixed when the injector is built.
 */
package com.melvero.mca.go.send2tv.utils.play

import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves a Function0 instance from the Koin root scope
class Send2TVPlayImplSTBFunctionInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    /**
     * Resolves again on each call and caches nothing, so callers must cast the Any? result.
     */
    override fun invoke(): Any? {
        val koin = thisInject.getKoin()
        return koin.get(Function0::class, qualifier, parameters)
    }
}
