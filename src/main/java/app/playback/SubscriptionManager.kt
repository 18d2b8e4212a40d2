/*
 * Collects Rx disposables so they can be disposed together.
 */
package app.playback

class SubscriptionManager {

    private var disposables: io.reactivex.disposables.CompositeDisposable? = null

    fun addDisposable(disposable: io.reactivex.disposables.Disposable) {
        // Created lazily, and recreated after clearDisposables, because a disposed
        // CompositeDisposable disposes anything added to it.
        if (disposables == null) disposables = io.reactivex.disposables.CompositeDisposable()
        disposables?.add(disposable)
    }

    fun clearDisposables() {
        disposables?.dispose()
        disposables = null
    }

    fun isDisposed(): Boolean = disposables?.isDisposed ?: true
}
