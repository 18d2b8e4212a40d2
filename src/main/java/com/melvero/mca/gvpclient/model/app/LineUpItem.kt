/*
 * Holds one line-up entry wrapping a LiveChannel, plus list helpers for finding, stepping through,
 * flagging and reordering entries and for converting them to other models. Parcel writing and
 * CREATOR reading must keep the same field order. The lookups fall back from a match on channel id
 * and type, to a match on channel id only, to the item passed in. The flag helpers change the
 * items in place.
 */
package com.melvero.mca.gvpclient.model.app

import com.melvero.mca.gvpclient.model.interfaces.Item
import android.os.Parcel
import android.os.Parcelable
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.ResultReasonType

/**
 * One place of the channel line-up: the channel, why it is there (type), whether it was added implicitly or by an
 * automatic switch, and the user's favourite and hidden flags. Its id is the channel's.
 */
data class LineUpItem(
    val liveChannel: LiveChannel,
    val isImplicit: Boolean = false,
    val isAutomaticSwitch: Boolean = false,
    var lineUpItemType: LineUpItemType = LineUpItemType.NONE
) : Parcelable, Item {

    /**
     * Set outside the constructor, so it is left out of the generated equals, hashCode and copy.
     * It is restored by CREATOR after construction.
     */
    var favorite: Boolean = false

    var hidden: Boolean = false

    override val id: Long
        get() = liveChannel.id

    override fun describeContents() = 0

    /**
     * The write order is channel, isImplicit, isAutomaticSwitch, type value, favorite, hidden.
     * createFromParcel reads in exactly this order, so any change must be made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        liveChannel.writeToParcel(out, flags)
        out.writeInt(if (isImplicit) 1 else 0)
        out.writeInt(if (isAutomaticSwitch) 1 else 0)
        out.writeInt(lineUpItemType.value)
        out.writeInt(if (favorite) 1 else 0)
        out.writeInt(if (hidden) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineUpItem> = object : Parcelable.Creator<LineUpItem> {
            override fun createFromParcel(source: Parcel): LineUpItem {
                // The constructor arguments are evaluated in order, which keeps the reads aligned
                // with writeToParcel. fromInt turns an unknown type value into NONE.
                val item = LineUpItem(
                    LiveChannel.CREATOR.createFromParcel(source),
                    source.readInt() != 0,
                    source.readInt() != 0,
                    LineUpItemType.fromInt(source.readInt())
                )
                item.favorite = source.readInt() != 0
                item.hidden = source.readInt() != 0
                return item
            }

            override fun newArray(size: Int): Array<LineUpItem?> = arrayOfNulls(size)
        }
    }
}

/**************************** EXTENSION FUNCTIONS *********************************/

fun List<LineUpItem>?.findLineUpItem(lineUpItem: LineUpItem): LineUpItem {
    // A null list, or one with no item of that channel, returns the argument itself.
    var model = this?.firstOrNull { it.liveChannel.id == lineUpItem.liveChannel.id && it.lineUpItemType == lineUpItem.lineUpItemType } ?: this?.firstOrNull { it.liveChannel.id == lineUpItem.liveChannel.id } ?: lineUpItem
    return model
}

fun List<LineUpItem>?.findLineUpItemIndex(lineUpItem: LineUpItem): Int {
    // indexOf uses data-class equality, which ignores favorite and hidden. An item that is not
    // found, or a null list, gives -1.
    return this?.indexOf(this.findLineUpItem(lineUpItem)) ?: -1
}

fun List<LineUpItem>?.getNext(lineUpItem: LineUpItem): LineUpItem? {
    var nextItem: LineUpItem? = null
    if (this != null) {
        val currentIndex = this.findLineUpItemIndex(lineUpItem)
        // An item not in the list (index -1) yields null.
        if (currentIndex >= 0 && currentIndex < size - 1) {
            // The last item has no successor, so for a list of 3 only indexes 0 and 1 give a
            // result.
            nextItem = this[currentIndex + 1]
        }
    }
    return nextItem
}

fun List<LineUpItem>?.getPrevious(lineUpItem: LineUpItem): LineUpItem? {
    var previousItem: LineUpItem? = null
    if (this != null) {
        val currentIndex = this.findLineUpItemIndex(lineUpItem)
        // Index 0 and -1 (not found) both yield null.
        if (currentIndex > 0) {
            previousItem = this[currentIndex - 1]
        }
    }
    return previousItem
}

fun List<LineUpItem>.addHiddenLiveChannels(hiddenLiveChannels: List<LiveChannel>): List<LineUpItem> {
    // An empty list leaves every existing hidden flag as it is. A non-empty list overwrites the
    // flag on each item, to true or false.
    if (hiddenLiveChannels.isNotEmpty()) {
        this.forEach { lineUpItem ->
            lineUpItem.hidden = hiddenLiveChannels.firstOrNull { it.id == lineUpItem.liveChannel.id } != null
        }
    }
    return this
}

fun List<LineUpItem>.addFavoriteLiveChannels(favoriteLiveChannels: List<LiveChannel>): List<LineUpItem> {
    // Like the hidden case, an empty list keeps the current favourite flags instead of clearing
    // them.
    if (favoriteLiveChannels.isNotEmpty()) {
        this.forEach { lineUpItem ->
            lineUpItem.favorite = favoriteLiveChannels.firstOrNull { it.id == lineUpItem.liveChannel.id } != null
        }
    }
    return this
}

/**
 * Each pid moves the first remaining item with that pid to the front, in pid order. Items that no
 * pid matches follow in their original order. For example, pids [a,b,c] with order [c,x,a] give
 * [c,a,b].
 */
fun List<LineUpItem>.orderLineUp(pidsOrder: List<String>): List<LineUpItem> {
    val orderedLineUp: MutableList<LineUpItem> = mutableListOf()
    val lineUp = this.toMutableList()
    pidsOrder.indices.forEach { index ->
        val it = lineUp.firstOrNull { it.liveChannel.pid == pidsOrder[index] }
        if (it != null) {
            lineUp.remove(it)
            orderedLineUp.add(it)
        }
    }
    orderedLineUp.addAll(lineUp)
    return orderedLineUp
}

fun LineUpItem?.isEqual(lineUpItem: LineUpItem?): Boolean {
    // Two nulls count as equal. Favorite and hidden are not compared.
    return this?.id == lineUpItem?.id && this?.lineUpItemType == lineUpItem?.lineUpItemType
}

fun LineUpItem.toPlayableItem(startTime: Long, liveSchedule: LiveSchedule? = null): PlayableItem {
    return PlayableItem(
        _id = this.id,
        itemType = ItemType.LCH,
        positionTimestampSeconds = startTime,
        liveSchedule = liveSchedule,
        lineUpItem = this,
        isHomeBlocked = this.liveChannel.isHomeBlocked() == true
    )
}

/**
 * The line-up is built from a Link model: a banner with commercial and catalog data, made from a
 * QuadezoLink and filtered for promotions. Its id is declared in the class body, outside the
 * constructor. So id is left out of the generated equals and hashCode, and copy() resets it to -1.
 */
fun LiveChannel.toLineUpItem() = LineUpItem(this, false, false, LineUpItemType.NONE)

fun List<LiveChannel>.toLineUpItem(): List<LineUpItem> {
    return this.map { it.toLineUpItem() }
}

fun ResultReasonType.toLineUpType(): LineUpItemType {
    return when (this) {
        ResultReasonType.EDITORIAL -> LineUpItemType.EDITORIAL
        ResultReasonType.FAVORITE -> LineUpItemType.FAVOURITE
        ResultReasonType.MOST_VIEWED -> LineUpItemType.MOST_PLAYED
        ResultReasonType.DEFAULT -> LineUpItemType.NONE
    }
}

fun LineUpItem?.log(): String {
    return this?.let { "[LineUp ID:" + it.id + " lineUpItemType: " + it.lineUpItemType + " liveChannel: " + it.liveChannel.log() + " favorite: " + it.favorite + " hidden: " + it.hidden + "]" } ?: "[LineUp is NULL]"
}

fun List<LineUpItem>.log(): String {
    val allPid = this.map { it.liveChannel.pid }
    return "LINE UP => [$allPid]"
}
