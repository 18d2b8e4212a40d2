package account

import app.error.ApiException

/**
 * Starts as Loading2 in the view model, before any update.
 */
sealed class UpdateState {
    object Idle : UpdateState()
    object Loading2 : UpdateState()
    data class Error(val ex: ApiException) : UpdateState()
}
