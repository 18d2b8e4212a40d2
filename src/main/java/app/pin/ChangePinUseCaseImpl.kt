package app.pin

import app.res.ResultCallback
import app.user.UserRepository
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope

class ChangePinUseCaseImpl(
    private val userRepository: UserRepository,
) : ChangePinUseCase {
    override fun invoke(
        pin: String,
        pinType: PinType,
        newPin: String,
        listener: ResultCallback<Boolean>,
        scope: CoroutineScope,
    ) {
        // Delegates to the suspend overload; launchValueToCallback runs it in scope and hands the
        // value to listener.
        launchValueToCallback({ invoke(pin, pinType, newPin) }, listener, scope)
    }

    /**
     * pin and newPin go to the repository as given.
     */
    override suspend operator fun invoke(
        pin: String,
        pinType: PinType,
        newPin: String,
    ) = userRepository.changePin(pin, pinType, newPin)
}
