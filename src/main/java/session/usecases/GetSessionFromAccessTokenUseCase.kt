/*
 * Contract that turns an AccessToken into a SessionState, suspending while it resolves.
 */
package session.usecases

import app.auth.SessionState
import com.melvero.mca.gvpclient.model.AccessToken

interface GetSessionFromAccessTokenUseCase {

    suspend operator fun invoke(accessToken: AccessToken): SessionState

}
