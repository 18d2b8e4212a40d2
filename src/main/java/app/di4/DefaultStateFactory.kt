/*
 * Koin factory that ignores both the scope and the parameters and returns a new DefaultState on
 * each call.
 */
package app.di4

import app.playback.DefaultState
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object DefaultStateFactory : (Scope, DefinitionParameters) -> DefaultState {
    override fun invoke(scoped: Scope, it: DefinitionParameters): DefaultState {
        return DefaultState()
    }
}
