/*
 * Koin factory returning a new DelayedTrigger per invocation, using neither the scope nor the
 * definition parameters.
 */
package app.di4

import app.player2.DelayedTrigger
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object DelayedTriggerFactory : (Scope, DefinitionParameters) -> DelayedTrigger {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DelayedTrigger {
        return DelayedTrigger()
    }
}
