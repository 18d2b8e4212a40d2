/*
 * Builds the user screen state on the injected dispatcher by loading the user, then fetching that
 * user's rights and converting them to subscriptions. All three values go into one
 * ScreenState.UserScreen. The repository is looked up from Koin separately for the load and for
 * the rights fetch.
 */
package app.aura2

import app.log2.PayTvLogger
import app.state2.ScreenState
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.app.toSubscriptions
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import org.koin.core.KoinComponent

class AuraUserDataUseCaseImpl (private val ioDispatcher: CoroutineContext): GetAuraUserDataUseCase, KoinComponent{

    override suspend operator fun invoke(): ScreenState = withContext(ioDispatcher) {
        PayTvLogger
        // The repository is resolved from Koin's root scope on each use
        val userRepository = getKoin().get(UserRepository::class, null, null) as UserRepository
        // With no stored user, this returns a UserScreen with a null user and two empty lists, and
        // the rights are never fetched.
        val user = userRepository.loadUser() ?: return@withContext ScreenState.UserScreen(null, emptyList(), emptyList())
        val userRights = (getKoin().get(UserRepository::class, null, null) as UserRepository).getUserRightsOrEmpty()
        val subscriptions = userRights.toSubscriptions()
        ScreenState.UserScreen(user, userRights, subscriptions)
    }
}
