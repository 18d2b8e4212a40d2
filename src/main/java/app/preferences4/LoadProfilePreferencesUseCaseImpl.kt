/*
 * Both entry points end in the repository's clearUserData call, either awaited through invoke or
 * started without waiting.
 */
package app.preferences4

import app.user.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadProfilePreferencesUseCaseImpl(
    private val repository: UserRepository
) : LoadProfilePreferencesUseCase {

    override fun loadProfilePreferences(scope: CoroutineScope) {
        // Returns at once; the launched job's cancellation and errors belong to the given scope.
        scope.launch { invoke() }
    }

    override suspend operator fun invoke() = repository.clearUserData()
}
