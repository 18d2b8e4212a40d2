/*
 * Collects Rx subscriptions so that one dispose() call cancels all of them, and creates the
 * CompositeDisposable only on the first add.
 */
package com.melvero.mca.go.send2tv.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class Send2TVDisposable {
    private var compositeDisposable: CompositeDisposable? = null

    fun add(disposable: Disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }

    fun dispose() {
        compositeDisposable?.dispose()
        // Dropping the disposed composite matters because a disposed CompositeDisposable disposes
        // anything added later at once, so the next add must start a fresh one.
        compositeDisposable = null
    }
}
