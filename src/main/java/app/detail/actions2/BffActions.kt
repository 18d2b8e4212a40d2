/*
 * Callbacks a detail screen fires on user actions such as opening a detail, playing, buying,
 * recording and changing season. Each callback takes the model objects that describe the action.
 * In the shown implementation these become analytics calls, and the two report methods only send
 * something after a startPlayback call.
 */
package app.detail.actions2

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFSubscription
import com.melvero.mca.gvpclient.model.interfaces.PriceItem
import com.melvero.mca.gvpclient.model.interfaces.SeasonItem
import app.settings.SettingsDestination

interface BffActions {

    fun reportSeriesPlaybackEnd(seriesId: Long, requestId: String)

    /**
     * relatedItem is passed as the series item when the detail event is built.
     */
    fun openDetailWith(item: BFFItem?, relatedItem: BFFItem?)

    fun playContent(playableItem: PlayableItem)

    fun startSubscriptionPurchase(subscription: BFFSubscription)

    fun changeSeason(seasonItem: SeasonItem, title: String)

    fun reportPlaybackEnd(contentPid: String, requestId: String)

    fun playExternal(pid: String, externalPlayer: String?)

    fun performContentAction(actionType: SettingsDestination, bffItem: BFFItem)

    fun openDetail(item: BFFItem?)

    fun playLiveSchedule(liveSchedule: LiveSchedule, liveChannel: LiveChannel, isCatchup: Boolean)

    fun scheduleRecording(pvrRecordingSchedule: PVRRecordingSchedule, liveChannel: LiveChannel, all: Boolean)

    /**
     * In the shown implementation, this records the start time that both report methods measure
     * against and then clear.
     */
    fun startPlayback(contentPid: String)

    fun startTvodPurchase(bffItem: BFFItem)

    // HomeZone
    fun openHomeZone(bffItem: BFFItem, enabledItem: BFFItem?)

    fun addToCart(bffItem: BFFItem, priceItem: PriceItem)
}
