/*
 * Closed set of content updates; because it is sealed, a when over ContentEvent can be exhaustive.
 * Cases with no payload are objects, and the others are data classes that carry values.
 */
package app.player.event

import app.related.GenericCoverItem
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.type.HomeZoneResult

sealed class ContentEvent {
    object ClearContent : ContentEvent()
    object ClearRelatedContent : ContentEvent()
    /**
     * Equality covers all three properties, and nowLiveSchedule may be null.
     */
    data class ShowRelatedContent(val list: List<GenericCoverItem>, val userRights: List<UserRight>, val nowLiveSchedule: LiveSchedule?) : ContentEvent()
    data class UpdateHomeZoneResult(val homeZoneResult: HomeZoneResult) : ContentEvent()
    data class UpdateLineUp(val lineUp: List<LineUpItem>, val isPanicModeEnabled: Boolean) : ContentEvent()
}
