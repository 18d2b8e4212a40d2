/*
 * Contract for refreshing one live stream's redirected URL as a suspending call.
 */
package app.usecases

import com.melvero.mca.gvpclient.model.app.LiveStream

interface LiveStreamRedirectUseCase {
    suspend fun updateRedirectedUrl(stream: LiveStream)
}
