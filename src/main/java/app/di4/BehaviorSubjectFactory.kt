package app.di4

import app.player.state.SeekBarUpdate
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Uses cu.b_2.O(), unlike SubjectFactory's cu.a_2.O(). The definition parameters are ignored.
 */
object BehaviorSubjectFactory : (Scope, DefinitionParameters) -> cu.d_2<SeekBarUpdate> {
    override fun invoke(scoped: Scope, it: DefinitionParameters): cu.d_2<SeekBarUpdate> {
        return cu.b_2.O()
    }
}
