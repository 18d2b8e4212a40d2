package app.usecase.user

import app.di3.CoroutineModule
import app.res.ResultListener
import app.user.UserRepository
import com.melvero.mca.gvpclient.model.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.get

class GetLocalUserUseCaseImpl(private val userRepository: UserRepository) :
    GetLocalUserUseCase, KoinComponent {
    override suspend operator fun invoke(): User? {
        return userRepository.loadUser()
    }

    override fun execute(listener: ResultListener<User>) {
        // The scope comes from the DI container, picked by its qualifier
        val scope: CoroutineScope = get(CoroutineModule.scopeQualifier)
        executeIn(listener, scope)
    }

    override fun executeIn(listener: ResultListener<User>, scope: CoroutineScope) {
        // Returns at once; if the scope is cancelled before the user is loaded, the listener is
        // never called.
        scope.launch {
            val result = invoke()
            // The listener takes a user; without a local user it is not called.
            result?.let { listener.onResult(it) }
        }
    }
}
