package account

import app.error.ApiException

/**
 * Starts as Loading in the view model, before any update.
 */
sealed class UpdateState {
    object Idle : UpdateState()
    object Loading : UpdateState()
    data class Error(val ex: ApiException) : UpdateState()
}
