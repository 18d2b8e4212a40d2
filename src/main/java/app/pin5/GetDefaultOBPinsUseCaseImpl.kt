package app.pin5

import app.error.ApiException
import app.tuple.Result
import app.user.UserRepository
import arrow.core.Either
import com.melvero.mca.gvpclient.model.type.PinType

/**
 * Asks the user repository for the parental PIN and then for the purchase PIN; the first failure is
 * the result.
 */
class GetDefaultOBPinsUseCaseImpl(private val userRepository: UserRepository) : GetDefaultOBPinsUseCase {

    override suspend fun invoke(): Result<ApiException, DefaultOBPins> {
        val parental = when (val result = userRepository.getDefaultPin(PinType.PARENTALCONTROL)) {
            is Either.Left -> return Result.Failure(result.a)
            is Either.Right -> result.b
        }
        val purchase = when (val result = userRepository.getDefaultPin(PinType.PURCHASECONTROL)) {
            is Either.Left -> return Result.Failure(result.a)
            is Either.Right -> result.b
        }
        return Result.Success(DefaultOBPins(parental.defaultValue, purchase.defaultValue))
    }
}
