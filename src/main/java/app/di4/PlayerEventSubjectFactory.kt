package app.di4

import app.player.state.PlayerEvent
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Runs io.reactivex.subjects.BehaviorSubject.create() on each resolution. How often that happens depends on how this is registered.
 */
object PlayerEventSubjectFactory : (Scope, DefinitionParameters) -> io.reactivex.subjects.Subject<PlayerEvent> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): io.reactivex.subjects.Subject<PlayerEvent> {
        return io.reactivex.subjects.BehaviorSubject.create()
    }
}
