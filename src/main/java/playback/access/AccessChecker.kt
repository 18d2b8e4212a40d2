/*
 * Contract that turns a nullable program, channel and user into a PlaybackStatus; extending
 * KoinComponent lets implementations resolve dependencies from Koin.
 */
package playback.access

import app.playback4.PlaybackStatus
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import org.koin.core.KoinComponent

internal interface AccessChecker : KoinComponent {
    fun checkAccess(
        program: LiveSchedule?,
        channel: LiveChannel?,
        user: User?,
    ) : PlaybackStatus
}
