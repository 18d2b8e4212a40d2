package app.di4

import app.player.state.PlayerEvent
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Runs cu.a_2.O() on each resolution. How often that happens depends on how this is registered.
 */
object SubjectFactory : (Scope, DefinitionParameters) -> cu.d_2<PlayerEvent> {
    override fun invoke(scoped: Scope, it: DefinitionParameters): cu.d_2<PlayerEvent> {
        return cu.a_2.O()
    }
}
