/*
 * Runs coroutines for view models on a chosen dispatcher, in the supplied scope when one is given
 * and otherwise in viewModelScope.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseViewModel(
    private val dispatcher: CoroutineContext = Dispatchers.Main,
    private val scope: CoroutineScope? = null
) : ViewModel() {

	override fun onCleared() {
		// Only a supplied scope needs cancelling here, because the framework cancels
		// viewModelScope when the view model is cleared.
		scope?.cancel()
		super.onCleared()
	}

	fun launch(block: suspend () -> Unit): Job =
		(scope ?: viewModelScope).launch(dispatcher) { block() }

	fun <T> launchAndCollect(flow: Flow<T>, body: suspend (T) -> Unit) {
		(scope ?: viewModelScope).launch(dispatcher) {
			// Collection lasts until the flow completes or the scope is cancelled.
			flow.collect { body(it) }
		}
	}
}
