/*
 * Contract for one suspending step that callers can also fire into their own coroutine scope.
 */
package app.preferences4

import kotlinx.coroutines.CoroutineScope

interface LoadProfilePreferencesUseCase {
    suspend operator fun invoke()
    /**
     * Launches [invoke] in [scope].
     */
    fun loadProfilePreferences(scope: CoroutineScope)
}
