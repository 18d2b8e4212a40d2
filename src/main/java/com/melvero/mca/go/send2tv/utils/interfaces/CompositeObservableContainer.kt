package com.melvero.mca.go.send2tv.utils.interfaces

import com.melvero.mca.go.send2tv.utils.Send2TVDisposable

/**
 * Holds the subscriptions that the observer interfaces make, so that they end together.
 */
interface CompositeObservableContainer {
    val disposables: Send2TVDisposable
}
