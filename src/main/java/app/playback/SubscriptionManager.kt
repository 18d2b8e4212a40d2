package app.playback

class SubscriptionManager {

    private var disposables: mt.a_2? = null

    fun addDisposable(disposable: mt.b_2) {
        // Created lazily, and clearDisposables drops it, so the next add starts with a fresh
        // container.
        if (disposables == null) disposables = mt.a_2()
        disposables?.c(disposable)
    }

    fun clearDisposables() {
        disposables?.j()
        disposables = null
    }

    /**
     * With no container, it reports disposed.
     */
    fun isDisposed(): Boolean = disposables?.i() ?: true
}
