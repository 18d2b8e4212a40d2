/*
 * Closed set of line-up updates; every data-class case except HideInterface and OnScroll carries
 * the panic-mode flag alongside its item or list.
 */
package app.player.event

import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.PlayableItem

sealed class LineUpEvent {
    object Start : LineUpEvent()
    data class HideInterface(val hide: Boolean) : LineUpEvent()
    data class OnScroll(val scroll: Float) : LineUpEvent()
    data class OnZappingLineUpItem(val playableItem: PlayableItem, val isPanicModeEnabled: Boolean) : LineUpEvent()
    data class UpdateLineUp(val lineUp: List<LineUpItem>, val isPanicModeEnabled: Boolean) : LineUpEvent()
    /**
     * lineUpItem may be null, and the flag is still sent with it.
     */
    data class UpdateSelectedLineUpItem(val lineUpItem: LineUpItem?, val isPanicModeEnabled: Boolean) : LineUpEvent()
}
