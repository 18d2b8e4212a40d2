/*
 * Builds a flat list of line-up entries in the order the add methods are called. Each add method
 * appends a header item for its section type, then one channel item per channel tagged with that
 * same type. A null or empty channel list adds nothing at all. The playable section gets a header
 * only if something was already added, so calling addPlayable first yields channels with no
 * header. Every add method returns the builder for chaining, and getItems hands back the
 * accumulated list.
 */
package app.epg3

import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel

class EpgLineUpBuilder {

    /**
     * Shared by all add methods; the order of calls decides the order of sections in the result.
     */
    private val items = mutableListOf<EpgItem>()

    fun addEditorial(channels: List<LiveChannel>?): EpgLineUpBuilder {
        if (!channels.isNullOrEmpty()) {
            val itemEPGType = LineUpItemType.EDITORIAL
            items += HeaderItemEpg(itemEPGType)
            items += channels.toItems(itemEPGType)
        }
        return this
    }

    fun addFavourite(channels: List<LiveChannel>?): EpgLineUpBuilder {
        if (!channels.isNullOrEmpty()) {
            val itemEPGType = LineUpItemType.FAVOURITE
            items += HeaderItemEpg(itemEPGType)
            items += channels.toItems(itemEPGType)
        }
        return this
    }

    fun addLastPlayed(channels: List<LiveChannel>?): EpgLineUpBuilder {
        if (!channels.isNullOrEmpty()) {
            val itemEPGType = LineUpItemType.LAST_PLAYED
            items += HeaderItemEpg(itemEPGType)
            items += channels.toItems(itemEPGType)
        }
        return this
    }

    fun addMostPlayed(channels: List<LiveChannel>?): EpgLineUpBuilder {
        if (!channels.isNullOrEmpty()) {
            val itemEPGType = LineUpItemType.MOST_PLAYED
            items += HeaderItemEpg(itemEPGType)
            items += channels.toItems(itemEPGType)
        }
        return this
    }


    fun addNonPlayable(channels: List<LiveChannel>?): EpgLineUpBuilder {
        if (!channels.isNullOrEmpty()) {
            val itemEPGType = LineUpItemType.NON_PLAYABLE
            items += HeaderItemEpg(itemEPGType)
            items += channels.toItems(itemEPGType)
        }
        return this
    }

    fun addPlayable(channels: List<LiveChannel>?): EpgLineUpBuilder {
        if (!channels.isNullOrEmpty()) {
            //Only add the Header if we already have previous data
            val itemEPGType = LineUpItemType.PLAYABLE
            // Example: on a fresh builder, addPlayable with two channels gives just two channel
            // items.
            if (items.size > 0) {
                items += HeaderItemEpg(itemEPGType)
            }
            items += channels.toItems(itemEPGType)
        }
        return this
    }

    /**
     * Returns the backing mutable list itself, so later add calls also show up in a list returned
     * earlier.
     */
    fun getItems(): List<EpgItem> {
        return items
    }
}
