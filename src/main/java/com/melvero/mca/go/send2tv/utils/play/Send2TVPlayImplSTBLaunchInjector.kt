/*
 * Defers a Koin lookup of Send2TVLaunch behind a no-argument function, and passes the qualifier
 * and parameters given at construction to every lookup.
 */
package com.melvero.mca.go.send2tv.utils.play

import com.melvero.mca.go.send2tv.utils.launch.Send2TVLaunch
import org.koin.core.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves the Send2TVLaunch instance from the Koin root scope
class Send2TVPlayImplSTBLaunchInjector(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any? {
    /**
     * Each call resolves again, and the caller must cast the untyped result.
     */
    override fun invoke(): Any? {
        val koin = thisInject.getKoin()
        return koin.get(Send2TVLaunch::class, qualifier, parameters)
    }
}
