/*
 * A closed set of player UI states: eight data classes carry a payload and compare by value, while
 * four objects carry none and exist once each.
 */
package com.melvero.mca.go.player.ui.uimodels

import app.menu.Screen
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem

/**
 * What the player container shows, as PlayerFragment.updatePlayerUI reads it.
 */
sealed class UIPlayerState {
    data class OpenScreen(val screen: Screen) : UIPlayerState()
    data class UpdateContent(val content: PlayableItem) : UIPlayerState()
    data class UpdateLineUpItem(val lineUpItem: LineUpItem) : UIPlayerState()
    data class NorvaRenError(val message: String) : UIPlayerState()
    /**
     * Two Play states with the same item, position and restart flag are equal, because data
     * classes compare every field.
     */
    data class Play(val playableItem: PlayableItem, val position: Long, val isRestart: Boolean) : UIPlayerState()
    data class Completed(val id: PlayableItem) : UIPlayerState()
    data class Ready(val id: PlayableItem?) : UIPlayerState()
    /**
     * Both the schedule and the line-up item may be null here, as may Ready's item above.
     */
    data class UpdateLiveProgram(val liveSchedule: LiveSchedule?, val lineUpItem: LineUpItem?, val position: Long) : UIPlayerState()
    object HideCover : UIPlayerState()
    object ClearMessages : UIPlayerState()
    object ShowEmptyState : UIPlayerState()
    object ClearOverlay : UIPlayerState()
}
