package com.melvero.mca.go.send2tv.api.playerState

import com.melvero.mca.go.send2tv.models.Send2TVPlayerContent
import arrow.core.Option
import kotlinx.coroutines.flow.Flow

interface Send2TVPlayerState {
    val state: Flow<Option<PlayState>>
    /**
     * position marks a missing value with null, while the player-prefixed flows use Option.
     */
    val position: Flow<Long?>
    val subtitle: Flow<String>
    val audioLanguage: Flow<String>
    val audioVolume: Flow<Int>
    val content: Flow<Option<Send2TVContent>>
    val playerState: Flow<Option<PlayState>>
    val playerPosition: Flow<Option<Long>>
    val playerVolume: Flow<Option<Int>>
    val playerContent: Flow<Option<Send2TVPlayerContent>>
}
