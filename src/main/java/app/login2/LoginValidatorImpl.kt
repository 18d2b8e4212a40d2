/*
 * Runs local checks on login input before any network call and turns API failures into LoginState
 * values, taking every user-facing string from LocalizedText. The email checks accept only
 * letters, digits, underscore, hyphen, dot and @, and an empty string always fails. The validate
 * methods return LoginState.Cancelled when the input passes. The PIN texts use the parental
 * variant only when the value equals PinType.PARENTALCONTROL.value.
 */
package app.login2

import ar.onvideo.R
import app.localization.BrandKey
import app.localization.LocalizedText
import app.login.state.LoginState
import app.error.ApiException
import com.melvero.mca.gvpclient.model.type.PinType
import org.koin.core.KoinComponent
import java.util.regex.Pattern

/**
 * Implementación de [LoginValidator] con las validaciones previas (locales) al login.
 */
class LoginValidatorImpl() : LoginValidator, KoinComponent {

    override fun isInvalidEmail(mail: String): Boolean {
        // The whole string must match, and no @ is required: "a.b@c" and "user_1" pass, while "a
        // b" or "ñ" fail.
        return mail.isEmpty() ||
                !Pattern.compile("^([a-zA-Z0-9_\\-\\.\\@]+)\$")
                    .matcher(mail)
                    .matches()
    }

    override fun getPinCallCenterMessage(pinTypeValue: Int?): String {
        // Null short-circuits to the purchase message, as does any value other than the parental
        // one.
        return if (pinTypeValue == null || PinType.PARENTALCONTROL.value != pinTypeValue) {
            LocalizedText.getFormattedString(R.string.reset_purchase_pin_call_center_message_param,
                BrandKey.BRAND_HELP_MULTICHANNEL_INFORMATION
            )
        } else {
            LocalizedText.getFormattedString(R.string.reset_parental_pin_call_center_message_param,
                BrandKey.BRAND_HELP_MULTICHANNEL_INFORMATION
            )
        }
    }

    override fun getResetPinMessage(resource: Int, pinTypeValue: Int?): String {
        // The resource text is used as a format string, and its placeholder receives the purchase
        // or parental text from getResetPinText.
        return LocalizedText.getString2(resource).format(getResetPinText(pinTypeValue))
    }

    /**
     * Codes -100002 and -100001 become the generic connection message. Any other code shows the
     * exception's own message, or an empty string when it has none.
     */
    override fun toLoginError(exception: ApiException): LoginState = when (exception.throwableCode) {
        // Códigos de error de conexión
        -100002, -100001 ->
            LoginState.ServerError(
                LocalizedText.getString2(R.string.dialog_connection_text)
            )

        else -> LoginState.LoginError(exception.message.orEmpty())
    }

    override fun validateEmail(mail: String): LoginState = when {
        mail.isEmpty() -> LoginState.ServerError(
            LocalizedText.getString2(R.string.login_empty_username_dialog_message),
        )
        // This is the same pattern as isInvalidEmail. It runs only after the emptiness check, so
        // an empty email gets the empty-username message instead.
        !Pattern.compile("^([a-zA-Z0-9_\\-\\.\\@]+)\$").matcher(mail).matches() -> LoginState.ServerError(
            LocalizedText.getString2(R.string.login_wrong_username_dialog_message),
        )
        else -> LoginState.Cancelled
    }

    override fun isEmptyPassword(password: String): Boolean = password.isEmpty()

    override fun getInvalidEmailMessage(): LoginState = LoginState.ServerError(
        LocalizedText.getString2(R.string.login_not_valid_email_message)
    )

    /**
     * Only emptiness is checked. This error uses LoginError, not ServerError.
     */
    override fun validatePassword(password: String): LoginState = when {
        password.isEmpty() -> LoginState.LoginError(
            LocalizedText.getString2(R.string.login_empty_pass_dialog_message)
        )
        else -> LoginState.Cancelled
    }

    /**
     * This is public and uses the same branching as getPinCallCenterMessage, so null maps to the
     * purchase text.
     */
    fun getResetPinText(pinTypeValue: Int?): String {
        return if (pinTypeValue == null || PinType.PARENTALCONTROL.value != pinTypeValue) {
            LocalizedText.getString2(R.string.reset_purchase_pin)
        } else {
            LocalizedText.getString2(R.string.reset_parental_pin)
        }
    }
}
