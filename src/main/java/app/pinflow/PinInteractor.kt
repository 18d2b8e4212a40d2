package app.pinflow

import app.user.UserRepository
import kotlin.coroutines.CoroutineContext

/** PIN data access of the PIN flow (the user's PINs, read on the IO context); PinModule registers it. */
interface PinInteractor

class PinInteractorImpl(
    private val userRepository: UserRepository,
    private val ioDispatcher: CoroutineContext
) : PinInteractor
