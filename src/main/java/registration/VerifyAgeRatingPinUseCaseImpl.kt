package registration

import account2.AccountService
import app.error.ApiException
import app.tuple.Result

/**
 * Neither pin length nor the ageRatingId range is checked before the service call.
 */
class VerifyAgeRatingPinUseCaseImpl(private val registrationRepository: AccountService) :
    VerifyAgeRatingPinUseCase {

    /**
     * Verify the age rating with the given [ageRatingId] and [pin].
     */
    override suspend fun verifyAgeRatingPin(
        ageRatingId: Int,
        pin: String
    ): Result<ApiException, Boolean> {
        return registrationRepository.setParentalRating(ageRatingId, pin)
    }
}
