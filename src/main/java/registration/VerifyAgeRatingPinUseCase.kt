package registration

import app.error.ApiException
import app.tuple.Result

/**
 * The pin stays a String rather than a number, so leading zeros survive.
 */
interface VerifyAgeRatingPinUseCase {

    /**
     * Verify the age rating with the given [ageRatingId] and [pin].
     */
    suspend fun verifyAgeRatingPin(
        ageRatingId: Int,
        pin: String
    ): Result<ApiException, Boolean>
}
