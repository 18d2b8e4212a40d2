package app.debug

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Runs a suspending action periodically in the given scope with the specified delay.
 *
 * @param coroutineScope Scope in which the action runs
 * @param repeatMillis   Delay between executions in milliseconds
 * @param action         Suspending code to execute on each iteration
 * @return Deferred for the coroutine that can be canceled if needed
 */
fun launchPeriodicAsync(coroutineScope: CoroutineScope, repeatMillis: Long, action: suspend () -> Unit) : Deferred<Unit> {
    return coroutineScope.async {
        // The action runs before the first delay. Cancellation is seen at delay or at the isActive
        // test.
        while (isActive) {
            // An exception thrown here ends the loop and fails the returned Deferred.
            action.invoke()
            delay(repeatMillis)
        }
    }
}
