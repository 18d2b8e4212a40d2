package app.config2

import android.util.Patterns
import app.SessionFacade
import app.user.UserRepository
import org.koin.core.KoinComponent

interface PinSettings : KoinComponent {
    /**
     * Returns if the PIN is locked
     */
    fun isPinLocked(): Boolean

    /**
     * Returns whether current user has set their pin
     */
    fun isPinSet(): Boolean

    /**
     * Returns whether current user has verified their phone
     */
    fun isPhoneVerified(): Boolean

    /**
     * Returns whether current user has verified their email
     */
    fun isEmailVerified(): Boolean

    /**
     * Returns whether current user can set their PIN
     *
     * combine isPinLocked & isPinSet
     */
    fun canSetPin(): Boolean =
        !isPinLocked() && !isPinSet()

    /**
     * Returns whether PIN reset authentication is enabled for the current locale
     */
    fun isResetPinAuthAvailable(): Boolean =
        with(SessionFacade) {
            // Missing toggles report reset authentication as unavailable.
            global?.featureTogglesByDevice?.isResetPinAuthEnabled(localeKey) ?: false
        }

    /**
     * Returns whether resetting the PIN via email is enabled for the current locale
     */
    fun isResetPinByEmailAvailable(): Boolean =
        with(SessionFacade) {
            // Missing toggles report reset by email as unavailable.
            global?.featureTogglesByDevice?.isResetPinByEmailEnabled(localeKey) ?: false
        }

    /**
     * Returns whether current user can reset their PIN via phone
     *
     * combine isPhoneVerified & isEmailVerified
     */
    fun isResetPinByPhoneAvailable(): Boolean =
        isPhoneVerified()
                && !isEmailVerified()

    /**
     * Returns if the current user email domain is on the black list
     *
     * check if email is on black list
     */
    val isEmailBlacklisted: Boolean
        get() {
            // No user, or a user without an email, counts as not blacklisted.
            val concurrenceEmail = getKoin().get<UserRepository>().getUser()?.email

            if (concurrenceEmail != null) {
                // Only well-formed addresses are checked, so a malformed address is never reported
                // as blacklisted.
                if (Patterns.EMAIL_ADDRESS.matcher(concurrenceEmail).matches()) {
                    return SessionFacade.global?.mail?.domainBlackList?.contains(
                        concurrenceEmail.substringAfterLast(
                            "@"
                        )
                    ) ?: false
                }
            }

            return false
        }

    /**
     * Returns if pin strength validation is enabled or not
     */
    val isPinStrengthValidationEnabled: Boolean
        get() = SessionFacade.global?.featureToggles?.parentalControlPinStrengthValidationEnabled ?: false
}
