package app.session

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import session.usecases.GetSessionUseCase

/**
 * Brings the stored session up to date at start-up (the repository renews an expired token)
 * without blocking the caller.
 */
class SessionUpdater(
    private val getSession: GetSessionUseCase,
    private val scope: CoroutineScope
) {
    fun updateSession() {
        scope.launch { getSession() }
    }
}
