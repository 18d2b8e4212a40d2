package app.pin5

import app.user.UserRepository
import com.melvero.mca.gvpclient.model.type.PinType

/**
 * Stores the PIN state on the user through the user repository.
 */
class PinStateUpdaterImpl(private val userRepository: UserRepository) : PinStateUpdater {
    override fun setPinEnabled(enabled: Boolean, pinType: PinType) =
        userRepository.setPinEnabled(enabled, pinType)
}
