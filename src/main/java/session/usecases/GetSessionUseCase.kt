/*
 * Contract for fetching the current SessionState, optionally forcing a fresh request.
 */
package session.usecases

import app.auth.SessionState

interface GetSessionUseCase {

    suspend operator fun invoke(forceRequest: Boolean = false): SessionState

}
