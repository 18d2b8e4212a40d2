/*
 * Decides whether a user may play an age-rated item under parental control. It either checks an
 * entered pin with the user repository or compares the item's age rating with the user's minimum
 * age. checkNorvaRen is the entry point: it lets first-use users through, then calls
 * checkPinParental, which prefers a given pin over the rating comparison. The failed-attempt
 * counter persists across calls on one instance. Bad or rejected pins raise it, and it is cleared
 * on success, on the embedded lock-out and by reset.
 */
package player.usecases

import android.content.Context
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.AgeRating
import com.melvero.mca.gvpclient.model.isEnabled
import com.melvero.mca.gvpclient.model.isFirstUse
import com.melvero.mca.gvpclient.model.type.PinType
import app.error.ApiException
import app.extensions.AgeRatingRepository
import app.log2.PayTvLogger
import org.koin.core.KoinComponent
import org.koin.core.get
import app.playback3.NorvaRenPrefs
import arrow.core.Either
import app.user.UserRepository
import app.pin4.isFourDigitPin

internal class PinParentalUseCaseImpl(
        private val ageRatingUtils: AgeRatingRepository,
        private val userRepository: UserRepository
) : NorvaRenCheckUseCase, KoinComponent {

    // Counts wrong parental pin entries until a successful check or reset
    private var failedNorvaRenAttempts: Int = 0

    /**
     * First use counts only while the preference, read through the Koin-provided Context, has not
     * recorded the never-configured question as asked.
     */
    private fun isParentalFirstUse(user: User): Boolean {
        return user.isFirstUse(PinType.PARENTALCONTROL)
                && !NorvaRenPrefs.isNorvaRenNeverConfiguredAsked(get<Context>())
    }

    private suspend fun checkPin(user: User, pin: String): NorvaRenResult? {

        // A pin that is not four digits counts as a failed attempt without contacting the server.
        return if (pin.isFourDigitPin()) {
            PayTvLogger.d(tag = "LOG_DRM", message = { "Validating pin with pin code" })
            try {
                checkPinRequest(user, pin)
            } catch (ex: ApiException) {
                PayTvLogger.d(tag = "LOG_DRM", message = { "Pin check error" })
                NorvaRenResult.NorvaRenError(SessionCheckResult.GvpSessionError(ex))
            }

        } else {
            PayTvLogger.d(tag = "LOG_DRM", message = { "Showing pin attempt" })
            failedNorvaRenAttempts++
            NorvaRenResult.NorvaRenAttempt(failedNorvaRenAttempts)
        }
    }

    private suspend fun checkPinParental(
            user: User,
            pin: String?,
            playableItemAgeRating: AgeRating?,
            needToShowPin: Boolean,
            isPlayerEmbedded: Boolean
    ): NorvaRenResult? {

        var result: NorvaRenResult? = null

        // Both branches of checkPin return a result, so whenever a pin is given its outcome is
        // final and the age rating is never consulted.
        if (pin != null) {
            result = checkPin(user, pin)
        }

        if (result != null) {
            return result
        }

        result = if (playableItemAgeRating != null) {
            PayTvLogger.d(tag = "LOG_DRM", message = { "mAgeRating: $playableItemAgeRating" })
            val minimumAgeRating = ageRatingUtils.getAgeRatingForMinimumAge(user.minimumAgeRating)

            // A user minimum age with no matching rating yields an Idle error rather than allowing
            // playback.
            if (minimumAgeRating == null) {
                NorvaRenResult.NorvaRenError(SessionCheckResult.Idle)
            } else {
                // A pin is needed when parental control is on and the pin is either forced or the
                // item meets the user's limit. For example, an item rated 16 against a minimum of
                // 12 gives 16 >= 12 and needs a pin; an item rated 7 plays unless forced.
                if (user.isEnabled(PinType.PARENTALCONTROL)
                        && (needToShowPin || playableItemAgeRating.age >= minimumAgeRating.age)) {
                    // Embedded players get a lock-out with the counter cleared; otherwise the
                    // current count is reported without raising it.
                    if (isPlayerEmbedded) {
                        failedNorvaRenAttempts = 0
                        NorvaRenResult.NorvaRenLockedOut

                    } else {
                        NorvaRenResult.NorvaRenAttempt(failedNorvaRenAttempts)
                    }
                } else {
                    PayTvLogger.d(tag = "LOG_DRM", message = { "checkParental false" })
                    PayTvLogger.d(tag = "LOG_DRM", message = { "Setting user: ${user.toString()}" })
                    NorvaRenResult.NorvaRenChecked(user)
                }
            }
        } else {
            // An item with no age rating is allowed at once.
            PayTvLogger.d(tag = "LOG_DRM", message = { "checkParental true" })
            PayTvLogger.d(tag = "LOG_DRM", message = { "Setting user: ${user.toString()}" })
            NorvaRenResult.NorvaRenChecked(user)
        }

        return result
    }

    private suspend fun checkPinRequest(user: User, pin: String): NorvaRenResult {

        PayTvLogger.d(tag = "LOG_DRM", message = { "Performing pin check request" })
        val result = userRepository.confirmPin(pin, PinType.PARENTALCONTROL)

        return when (result) {
            is Either.Right -> {
                PayTvLogger.d(tag = "LOG_DRM", message = { "Performing pin check request -> success" })
                result.b
                failedNorvaRenAttempts = 0

                val newUser = user
                NorvaRenResult.NorvaRenChecked(newUser)
            }

            is Either.Left -> {
                PayTvLogger.d(tag = "LOG_DRM", message = { "Performing pin check request -> failure" })
                val ex = result.a
                // Network failures cancel the check without counting as a wrong pin.
                if (ex.isNetworkRelated()) {
                    NorvaRenResult.NorvaRenCancelled
                } else {
                    failedNorvaRenAttempts++
                    NorvaRenResult.NorvaRenAttempt(failedNorvaRenAttempts, SessionCheckResult.CheckPinError(ex, ""))
                }
            }
        }
    }

    override suspend fun checkNorvaRen(
            norvaRen: String?,
            playableItemAgeRating: AgeRating,
            user: User,
            forceToShow: Boolean,
            isPlayerEmbedded: Boolean
    ): NorvaRenResult {

        PayTvLogger.d(tag = "LOG_DRM", message = { "checkNorvaRen($playableItemAgeRating, $user, $forceToShow" })

        if (user != null) {
            // Outside embedded players, a first-use user is verified straight away, even if a pin
            // was passed.
            if (!isPlayerEmbedded && isParentalFirstUse(user)) {
                return NorvaRenResult.NorvaRenVerified
            }

            PayTvLogger.d(tag = "LOG_DRM", message = { "checkNorvaRenForPlaybackAllowed(${user.toString()}, $playableItemAgeRating, $forceToShow" })
            checkPinParental(user, norvaRen, playableItemAgeRating, forceToShow, isPlayerEmbedded)?.let {
                return it
            }
        }
        return NorvaRenResult.NorvaRenError(SessionCheckResult.Idle)
    }

    /**
     * Clears the counter, so the next wrong pin reports attempt 1.
     */
    override fun reset() {
        failedNorvaRenAttempts = 0
    }
}
