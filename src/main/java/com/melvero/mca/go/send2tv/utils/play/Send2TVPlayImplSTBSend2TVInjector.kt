/*
 * Defers a Koin lookup of Send2TV behind a no-argument function, and passes the qualifier and
 * parameters given at construction to every lookup.
 */
package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.api.Send2TV
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the Send2TV instance from the Koin root scope
class Send2TVPlayImplSTBSend2TVInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    /**
     * Nothing is cached, so every call repeats the lookup; the caller must cast the Any? result.
     */
    override fun invoke(): Any? {
        val koin = thisInject.getKoin()
        return koin.get(Send2TV::class, qualifier, parameters)
    }
}
