package com.melvero.mca.gvpclient.model.app

import app.SessionFacade
import app.util.QueryParams
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromPid

val PlayableItem.descriptorsAsString: String
        get () {
            return QueryParams.listToBracketString(this.descriptors)
        }

val PlayableItem.itemTypeForSocialSharing: ItemType
        get () {

            // Live items take their type from the schedule's pid. Other items fall back to series
            // or movie.
            if (this.isLive) {
                return this.liveSchedule.pid.itemTypeFromPid()
            }
            return if (this.isSeries) ItemType.SER else ItemType.MOV
        }

val PlayableItem.isAirProgram: Boolean
        get(){
            if (this.isLive) {
                // A live item with no schedule is treated as not on air.
                this.liveSchedule?.let {  actualLiveSchedule ->
                    val nowTime = SessionFacade.currentTime()
                    val startTime = actualLiveSchedule.startTime
                    val endTime = actualLiveSchedule.endTime

                    // Half-open window: on air from startTime inclusive up to endTime exclusive.
                    // With start 100 and end 200, now=200 gives false.
                    return endTime > nowTime && startTime <= nowTime
                }
            }

            return false
        }

// The TV guide's placeholder channel uses the id -99.
val PlayableItem.isGuideTVFakeChannel: Boolean
    get () {
        return this.id == -99L
    }

/**
 * The receiver is nullable, so this can be called on a null item without a check.
 */
fun PlayableItem?.log(): String {

    return if (this == null) {
        "[PlayableItem is NULL]"
    }
    else if (this.isLive) {
        val id = this.id
        val lineUpItem = this.lineUpItem
        val liveSchedule = this.liveSchedule
        "[PlayableItem ID: $id ${lineUpItem?.log()} ${liveSchedule.log()}]"
    }
    else {
        val id = this.id
        val title = this.title
        "[PlayableItem ID: $id NAME: $title]"
    }
}
