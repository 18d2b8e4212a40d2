package navigation

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * Asks the screens that show the player's content to reload it (the player posts this when its
 * content changed, e.g. after a purchase or a PIN check). Screens observe it and reload.
 */
object ScreenRefresher {

    private val subject = PublishSubject.create<Unit>()

    fun refresh() = subject.onNext(Unit)

    fun observe(): Observable<Unit> = subject

    fun unsubscribe(disposable: Disposable?) {
        disposable?.dispose()
    }

    /** The live detail's name for [unsubscribe]. */
    fun dispose(disposable: Disposable?) = unsubscribe(disposable)
}
