package app.di4

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import org.koin.core.definition.Definition
import app.player.state.PlayerError2 as PlayerError

/**
 * Koin keys bindings by class, ignoring generics, so another Subject binding needs a qualifier.
 */
internal val PlayerErrorSubjectFactory: Definition<Subject<PlayerError>> = {
    PublishSubject.create()
}
