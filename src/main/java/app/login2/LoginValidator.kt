package app.login2

import app.login.state.LoginState
import app.error.ApiException

/**
 * Contrato de validación previa (local) para el flujo de login.
 *
 * Las cadenas visibles en UI se obtienen vía LocalizedText.
 */
interface LoginValidator {

    /** Devuelve true si el email (o cadena de usuario) está vacío o tiene un formato inválido. */
    fun isInvalidEmail(mail: String): Boolean

    /** Mensaje de call center para reiniciar el PIN de compra o el parental, según el tipo de PIN. */
    fun getPinCallCenterMessage(pinTypeValue: Int?): String

    /** Mensaje de reinicio de PIN con el tipo formateado. */
    fun getResetPinMessage(resource: Int, pinTypeValue: Int?): String

    /** Traduce un ApiException a un estado de error de login legible. */
    fun toLoginError(exception: ApiException): LoginState

    /** Valida email localmente. */
    fun validateEmail(mail: String): LoginState

    /** Indica si el password vino vacío. */
    fun isEmptyPassword(password: String): Boolean

    /** Devuelve el estado de error de formato de email inválido. */
    fun getInvalidEmailMessage(): LoginState

    /** Valida password localmente. */
    fun validatePassword(password: String): LoginState
}
