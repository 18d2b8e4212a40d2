@file:JvmName("LiveChannelKt")

package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.QualityType

// *******************************
// LIVE CHANNEL MODE
// *******************************
fun LiveChannel?.computeChannelMode(subscriptions: List<Subscription>?) {
    // A null channel has no mode to set. Null or empty subscriptions count as not subscribed.
    if (this == null) return
    mode = getChannelMode(isPlayback, isActive,
            (!subscriptions.isNullOrEmpty() && subscriptions.any { isUserSubscribedToChannel(it) }))
}

/**
 * A subscription matches only when its id is listed in the channel's own subscriptions. A null or
 * empty list never matches.
 */
private fun LiveChannel?.isUserSubscribedToChannel(userSubscription: Subscription) : Boolean = this != null && subscriptions?.isNotEmpty() == true && subscriptions.contains(userSubscription.id)

/**
 * The first matching branch wins. An active, unsubscribed channel is NON_SUBSCRIBED whether
 * playable or not. An inactive, unsubscribed channel falls to NONE.
 */
fun getChannelMode(isPlayable: Boolean, isActive:Boolean, isSubscribed:Boolean) = when {
    (isSubscribed && isActive && isPlayable) -> LiveChannelMode.SUBSCRIBED_PLAYABLE
    (isActive && !isSubscribed) -> LiveChannelMode.NON_SUBSCRIBED
    (isSubscribed && isActive && !isPlayable) -> LiveChannelMode.SUBSCRIBED_NON_PLAYABLE
    (isSubscribed && !isActive && isPlayable) -> LiveChannelMode.SUBSCRIBED_PLAYABLE_NON_ACTIVE
    (isSubscribed && !isActive && !isPlayable) -> LiveChannelMode.SUBSCRIBED_NON_PLAYABLE_NON_ACTIVE
    else -> LiveChannelMode.NONE
}

// *******************************
// LIVE STREAMS SELECTION BY TECHNOLOGY
// *******************************
@Synchronized
fun LiveChannel?.computeLiveStreams(inputStreams: List<LiveStream>?): List<LiveStream> {
    // Without a channel or input streams, the channel's current streams are left untouched and an
    // empty list is returned.
    if(this@computeLiveStreams != null && !inputStreams.isNullOrEmpty()) {
        // List of live streams associated with the channel
        streams = ArrayList()
        // Get the media associated with the channel and select them by preferred live technology
        val mediaPerTechnologySorted = this@computeLiveStreams.getStreamsOfChannel(inputStreams).getStreamsOfPreferredTechnology()
        // For all the qualities from LD down to the MAX channel quality value,
        // add the first channel media of that quality in the list of available streams.
        // If no channel medium exists for a given quality, try with the next quality.
        for (i in QualityType.LD.value downTo maxQuality.value) {
            // If maxQuality.value exceeds LD.value, downTo gives an empty range and no stream is
            // added.
            loop@ for (mediaItem in mediaPerTechnologySorted) {
                // Only the first medium of each quality is kept, so the preferred-technology
                // ordering decides which one.
                if (mediaItem.qualityType.value == i) {
                    mediaItem.channelId = id
                    (streams as MutableList<LiveStream>).add(mediaItem)
                    break@loop
                }
            }
        }
        return streams
    }

    return listOf()
}

private fun LiveChannel?.getStreamsOfChannel(mediaList: List<LiveStream>?): List<LiveStream> {
    return if(this != null && !mediaList.isNullOrEmpty()){
        // The result keeps the input order, not the order of mediaIds.
        mediaList.filter { this.mediaIds.contains(it.id) }
    } else {
        listOf()
    }
}

// *******************************
// LIVE PROGRAMS
// *******************************
fun LiveChannel.hasPrograms(): Boolean = this.programs.isNotEmpty() && !(this.programs.size == 1 && this.programs.get(0).isEmpty())

fun LiveChannel.findLiveScheduleOnTime(timestampInSeconds: Long) : LiveSchedule? {
    for (program in this.programs) {
        // Start is inclusive and end exclusive, so at a boundary second the later program matches.
        if (timestampInSeconds >= program.startTime && timestampInSeconds < program.endTime) {
            return program
        }
    }
    return null
}

// *******************************
// HIDDEN CHANNELS
// *******************************
fun LiveChannel.isHidden(hiddenChannels: List<LiveChannel>): Boolean {
    // This is true if any hidden channel shares this id. Scan direction does not change the
    // result.
    for (i in hiddenChannels.indices.reversed()) {
        if (hiddenChannels[i].id == this.id) {
            return true
        }
    }
    return false
}

// *******************************
// ORDER LIVE CHANNELS
// *******************************
/**
 * Order the list of Live Channels.
 */
fun List<LiveChannel>.sortByDial(): List<LiveChannel> {
    // Channels with a null channelPersonalOrder go after all ordered ones. Ties are broken by
    // channelNumber.
    return this.sortedWith(
            compareBy(nullsLast()) { it: LiveChannel ->
                it.channelPersonalOrder
            }
                    .thenBy {
                        it.channelNumber
                    }
    )
}

/**
 * Concatenate the different lists, handling null list.
 */
fun concatenate(vararg lists : List<LiveChannel>?): List<LiveChannel>? {
    val channelListsSelected = mutableListOf<LiveChannel>()
    // Null lists are skipped and duplicates are kept. The result is never null.
    lists.forEach { if(it != null) channelListsSelected.addAll(it) }
    return channelListsSelected
}

fun List<LiveChannel>.filterSchedulesNowAndNext(): List<LiveChannel> {
    for (channel in this) {
        // This changes each channel in place, keeping at most the two earliest non-expired
        // schedules: now and next. The same list is returned.
        channel.programs = channel.programs.filter { it.getAiringState() != LiveSchedule.LiveProgramAiringState.EXPIRED }.sortedBy { it.startTime }.take(2)
    }

    return this
}

/**
 * Order a channel group by an ids array
 */
fun List<LiveChannel>.orderChannelsByIds(idsOrder: List<Long>) : List<LiveChannel>{
    val orderedList = mutableListOf<LiveChannel>()
    val remainingChannels = this.toMutableList()
    for (i in idsOrder.indices) {
        // Ids not in the list are ignored. A repeated id finds nothing the second time because its
        // channel was already moved.
        val channel = remainingChannels.firstOrNull { it.id == idsOrder[i] }
        if(channel != null) {
            remainingChannels.remove(channel)
            orderedList.add(channel)
        }
    }

    // Channels not named in idsOrder follow in their original relative order.
    orderedList.addAll(remainingChannels)
    return orderedList
}

/**
 * Order a channel group by a pid array
 */
fun List<LiveChannel>.orderChannels(pidsOrder: List<String>) : List<LiveChannel>{
    val orderedList = mutableListOf<LiveChannel>()
    val remainingChannels = this.toMutableList()
    for (i in pidsOrder.indices) {
        // The same rules apply as ordering by ids, matched on pid instead.
        val channel = remainingChannels.firstOrNull { it.pid == pidsOrder[i] }
        if(channel != null) {
            remainingChannels.remove(channel)
            orderedList.add(channel)
        }
    }

    orderedList.addAll(remainingChannels)
    return orderedList
}

// *******************************
// GOBACK AND NAVIGATION
// *******************************

fun List<LiveChannel>?.getNext(channelId : Long?) : LiveChannel? {
    if (this == null) return null
    val channelIdx = this.indexOfFirst { it.id == channelId }
    // The last channel has no next and yields null.
    return if(channelIdx >= 0 && channelIdx < this.size - 1) this[(channelIdx+1)] else null
}

fun List<LiveChannel>?.getPrevious(channelId : Long?) : LiveChannel? {
    if (this == null) return null
    val channelIdx = this.indexOfFirst { it.id == channelId }
    // The first channel, or an id not in the list, yields null.
    return if(channelIdx > 0) this[(channelIdx - 1)] else null
}

fun LiveChannel.isGuideTVFakeChannel(): Boolean = id == -99L

fun LiveChannel.toPlayableItem(startTime: Long, liveSchedule: LiveSchedule? = null, lineUpItemType: LineUpItemType) : PlayableItem{
    val item = LineUpItem(this, false, false, lineUpItemType)
    return PlayableItem(
            _id = item.id,
            itemType = ItemType.LCH,
            liveSchedule = liveSchedule,
            lineUpItem = item,
            positionTimestampSeconds = startTime,
            isHomeBlocked = this.isHomeBlocked() == true,
            isFFRWBlocked = this.isFFRWBlockedInLive
    )
}

/**
 * Compute the Channel number from the Channel Map ID
 *
 * @param userChannelMapId The id of the user's channel map
 * @param userChannelMapFilter The channel map filter of the user
 */
fun LiveChannel.computeChannelNumber(userChannelMapId: Long, userChannelMapFilter: String): Boolean {
    var areChannelMapsEquals = true
    // A zero or negative map id leaves channelNumber unchanged and reports the maps as equal.
    if (userChannelMapId > 0L) {
        // The channel contains the channel map we are searching for
        if (channelMaps.contains(userChannelMapId.toString())) {
            // For example, map id 12 gives prefix "12_", so "12_105" sets channelNumber to 105. If
            // several entries match, the last one wins.
            val idPrefix = "${userChannelMapId}_"
            channelMapNumbers.forEach {
                cmNumber: String -> if(cmNumber.indexOf(idPrefix) == 0) channelNumber = cmNumber.replace(idPrefix, "").toLong()
            }
        } else if (! (userChannelMapFilter.contains("null") && channelMaps.contains("null")) ) {
            areChannelMapsEquals = false
        }
    }
    return areChannelMapsEquals
}

fun List<LiveChannel>.logPids(): String {
    return "LINE UP => [${this.map { "${it.pid} dial: ${it.getDial()}" }}]"
}

fun LiveChannel?.log() =
        "[LiveChannel ID: ${this?.id} " + "NAME: ${this?.name} " + "PROGRAMS:${this?.programs?.size}]"

fun LiveChannel?.logWithStatus() =
        "${this.log()} STATUS: ${this?.status}]"

fun LiveChannel?.logWithDial() =
        "${this.log()} DIAL: ${this?.getDial()}]"

fun List<LiveChannel>?.log(): String{
    var out = ""
    this?.forEach {
        out += " ${it.log()}"
    }
    return out
}

// *******************************
// MODE
// *******************************
@JvmName("computeChannelModeForSubscribedIds")
fun LiveChannel.computeChannelMode(subscribedIds: List<Long>): LiveChannelMode {
    // compute the mode only if it has none value. If it has a value already, it is not necessary to update it again.
    if(mode == LiveChannelMode.NONE){
        mode = getChannelMode(isPlayback, isActive,
                subscribedIds.contains(id))
    }
    return mode
}
