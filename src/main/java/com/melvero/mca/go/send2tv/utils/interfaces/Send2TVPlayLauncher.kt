/*
 * Closed set of launch results: either play live content by id, noting whether the request came
 * from the miniplayer, or carry an ErrorState.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

import com.melvero.mca.go.send2tv.models.ErrorState

sealed class Send2TVPlayLauncher {

    data class PlayLiveLauncher(
        val contentId: Long,
        val fromMiniplayer: Boolean
    ) : Send2TVPlayLauncher()

    data class ErrorLauncher(
        val error: ErrorState
    ) : Send2TVPlayLauncher()
}
