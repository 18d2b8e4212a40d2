/*
 * Extension helpers for line-up entries. They map an entry's item type to a header title string
 * and an icon resource, and find the first entry of a given type. They also render channel pids
 * for logging and turn live channels into typed channel entries for EpgLineUpBuilder.
 */
package app.epg3

import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel

/**
 * Gives null for any type not listed, such as NONE, so callers must handle a missing title.
 */
fun EpgItem.getTitleResource(): Int? {
    return when(itemType)
    {
        LineUpItemType.FAVOURITE ->     R.string.epg_header_favourite
        LineUpItemType.EDITORIAL ->     R.string.epg_header_editorial
        LineUpItemType.LAST_PLAYED ->   R.string.epg_header_last_played
        LineUpItemType.MOST_PLAYED ->   R.string.epg_header_most_played
        LineUpItemType.PLAYABLE ->      R.string.epg_header_playable
        LineUpItemType.NON_PLAYABLE ->  R.string.epg_pvr_header
        else                    ->      null
    }
}

fun EpgItem.getIconResource(): Int? {

    return when (itemType)
    {
        LineUpItemType.FAVOURITE -> R.drawable.ic_favorite
        LineUpItemType.EDITORIAL -> R.drawable.ic_epg_editorial
        LineUpItemType.LAST_PLAYED -> R.drawable.ic_epg_last_viewed
        LineUpItemType.MOST_PLAYED -> R.drawable.ic_epg_most_viewed
        LineUpItemType.PLAYABLE -> R.drawable.ic_epg_rest
        LineUpItemType.NON_PLAYABLE -> R.drawable.ic_epg_tv
        else -> null
    }
}

/**
 * Linear scan returning the first match's position, or -1 if none. In a list from EpgLineUpBuilder
 * this is the section header when one was added, otherwise the section's first channel.
 */
fun List<EpgItem>.indexOfItemType(itemEPGType: LineUpItemType) : Int {

    forEachIndexed { index, epgItem -> if (epgItem.itemType == itemEPGType) return index }
    return -1
}

fun List<EpgItem>.describeLineUp() : String {

    // Only channel entries are listed; headers are skipped.
    return "LINE UP => [${this.filterIsInstance<LiveChannelItemEpg>().map{it.liveChannel.pid}}]"
}

fun List<LiveChannel>.toItems(itemEPGType: LineUpItemType): List<LiveChannelItemEpg> {

    return map{ it.toItem(itemEPGType)  }
}


/**
 * The id is copied from the channel, and itemType replaces the NONE default the constructor
 * leaves.
 */
fun LiveChannel.toItem(itemEPGType: LineUpItemType) : LiveChannelItemEpg {

    return LiveChannelItemEpg(this).apply {
        id = this@toItem.id
        itemType = itemEPGType
    }
}
