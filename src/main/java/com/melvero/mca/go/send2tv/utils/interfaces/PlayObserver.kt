/*
 * Mirrors the two streams of playerState into the playState and content properties, then hands
 * each emission to a caller-supplied callback. Both subscriptions pass the inherited disposables
 * to observeOnNext.
 */
package com.melvero.mca.go.send2tv.utils.interfaces

import com.melvero.mca.go.send2tv.api.playerState.PlayState
import com.melvero.mca.go.send2tv.api.playerState.Send2TVPlayerState
import com.melvero.mca.go.send2tv.log.Send2TVLog
import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import com.melvero.mca.go.send2tv.utils.observeOnNext
import arrow.core.Option

interface PlayObserver : CompositeObservableContainer {
    val playerState: Send2TVPlayerState

    var playState: Option<PlayState>
    var content: Option<Send2TVPlayerContent>

    fun observePlayerContent(block: (Option<Send2TVPlayerContent>) -> Unit) {
        playerState.playerContent.observeOnNext(
            disposables
        ) { option ->
            Send2TVLog.i(option.toString())
            // Cached before block runs, so the callback, and anything it calls, already reads the
            // new value from content.
            content = option
            block(option)
        }
    }

    fun observePlayerState(block: (Option<PlayState>) -> Unit) {
        playerState.playerState.observeOnNext(
            disposables
        ) { option ->
            Send2TVLog.i(option.toString())
            // As with content, playState is updated before block is invoked.
            playState = option
            block(option)
        }
    }
}
