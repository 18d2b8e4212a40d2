package player.usecases

import app.error.ApiException

/**
 * Possible outcomes of a session check: Idle, a GVP session error, or a PIN-check error with an
 * optional request name.
 */
sealed class SessionCheckResult {
  object Idle : SessionCheckResult()
  data class GvpSessionError(val exception: ApiException?) : SessionCheckResult()
  data class CheckPinError(val exception: ApiException?, val requestName: String?) : SessionCheckResult()
}
