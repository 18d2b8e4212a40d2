/*
 * A ViewModelProvider factory that builds the button's view model from the popups, event
 * dispatcher and coroutine scope it is given. It refuses any class it cannot satisfy.
 */
package com.melvero.mca.go.send2tv.ui.button

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVPopups
import kotlinx.coroutines.CoroutineScope

/**
 *
 * ButtonViewModelFactory
 *
 */
class Send2TVButtonViewModelFactory(
        private val popups: Send2TVPopups,
        private val eventDispatcher: Send2TVEventDispatcher,
        private val scope: CoroutineScope
) : ViewModelProvider.Factory {

    /**
     * Accepts Send2TVButtonViewModel or any supertype of it, ViewModel included. Any other class
     * throws IllegalArgumentException.
     */
    override fun <T : ViewModel > create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(Send2TVButtonViewModel::class.java)) {
            throw IllegalArgumentException("ViewModel Not Found")
        }
        // The unchecked cast holds because the check above ensures T is a supertype. Each call
        // builds a new instance that shares the same three dependencies.
        return Send2TVButtonViewModel(
                popups, eventDispatcher, scope
        ) as T
    }
}
