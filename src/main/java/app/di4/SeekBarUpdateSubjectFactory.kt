/*
 * Koin factory that creates a new SeekBarUpdate subject on every resolution and takes no
 * dependencies from the scope.
 */
package app.di4

import app.player.state.SeekBarUpdate
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Uses io.reactivex.subjects.PublishSubject.create(), unlike PlayerEventSubjectFactory's io.reactivex.subjects.BehaviorSubject.create(). The definition parameters are ignored.
 */
object SeekBarUpdateSubjectFactory : (Scope, DefinitionParameters) -> io.reactivex.subjects.Subject<SeekBarUpdate> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): io.reactivex.subjects.Subject<SeekBarUpdate> {
        // A PublishSubject replays nothing, so subscribers receive only updates emitted after they
        // subscribe.
        return io.reactivex.subjects.PublishSubject.create()
    }
}
