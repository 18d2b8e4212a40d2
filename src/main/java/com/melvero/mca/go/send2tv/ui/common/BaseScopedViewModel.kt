/*
 * ViewModel whose coroutines run in a scope supplied by the caller: launch starts work there, and
 * onCleared cancels it.
 */
package com.melvero.mca.go.send2tv.ui.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

abstract class BaseScopedViewModel(private val scope: CoroutineScope): ViewModel() {
    open fun launch(coroutineScope: suspend () -> Unit) {
        scope.launch { coroutineScope() }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }
}
