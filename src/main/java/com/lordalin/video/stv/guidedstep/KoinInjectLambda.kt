/*
 * Packs the Koin lookup into a no-argument function, so resolution waits until it is invoked.
 */
package com.lordalin.video.stv.guidedstep

import android.content.ComponentCallbacks
import com.lordalin.video.stv.profile.SessionProvider
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [SessionProvider] through Koin for the given component. */
class KoinInjectLambda(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) :  () -> Any? {
    override fun invoke(): Any? {
        // Each call does a fresh lookup; the Any? return type leaves casting to callers.
        return callbacks.get<SessionProvider>(qualifier, parameters)
    }
}
