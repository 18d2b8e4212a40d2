package com.melvero.mca.go.send2tv.utils

import mt.a_2
import mt.b_2

/**
 * The container is created on the first add.
 */
class Send2TVDisposable {
    private var compositeDisposable: a_2? = null

    fun add(disposable: b_2) {
        if (compositeDisposable == null) {
            compositeDisposable = a_2()
        }
        compositeDisposable?.c(disposable)
    }

    fun dispose() {
        compositeDisposable?.j()
        // Nulled so a later add starts a new container instead of reusing the disposed one.
        compositeDisposable = null
    }
}
