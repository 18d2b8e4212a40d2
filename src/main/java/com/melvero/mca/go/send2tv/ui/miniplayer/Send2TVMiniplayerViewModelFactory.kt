/*
 * Builds the miniplayer view model, handing it the popups, event dispatcher and coroutine scope
 * given to this factory.
 */
package com.melvero.mca.go.send2tv.ui.miniplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVEventDispatcher
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVPopups
import kotlinx.coroutines.CoroutineScope

/**
 * Factory of the [Send2TVMiniPlayerViewModel]
 */
class Send2TVMiniplayerViewModelFactory(
    private val popups: Send2TVPopups,
    private val eventDispatcher: Send2TVEventDispatcher,
    private val scope: CoroutineScope,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts Send2TVMiniPlayerViewModel or any supertype of it; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(Send2TVMiniPlayerViewModel::class.java)) {
            // This unchecked cast holds because the class check above passed.
            return Send2TVMiniPlayerViewModel(popups, eventDispatcher, scope) as T
        }
        throw IllegalArgumentException("ViewModel Not Found")
    }
}
