package app.pin5

import app.error.ApiException
import app.tuple.Result

/** The user's default parental (norvaRen) and purchase PINs; either is null when the backend has none. */
data class DefaultOBPins(val norvaRen: String?, val purchasePin: String?)

/**
 * Reads both default PINs that the welcome page and the OIDC login show after sign-up.
 */
interface GetDefaultOBPinsUseCase {
    suspend operator fun invoke(): Result<ApiException, DefaultOBPins>
}
