/*
 * Declares a suspend operation that builds the playback line-up from an optional external line-up.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.app.LineUpItem
import playback.PlayerScreenMode

internal interface PlaybackLineUpUseCase {

    suspend fun resolveLineUpWithPrograms(
        lineUpExternal: List<LineUpItem>?,
        playerScreenMode: PlayerScreenMode
    ): List<LineUpItem>
}
