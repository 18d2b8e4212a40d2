/*
 * Gives each catalog item kind its own bit, so SUBSCRIPTION and ALL can be built as OR-ed masks of
 * other constants; fromInt and fromPid turn an int or a pid back into a constant.
 */
package com.melvero.mca.gvpclient.model.type

import kotlin.jvm.JvmStatic

enum class CatalogItemType (val value: Int) {
     /**
      * BANNER is 0, so it sets no bit and adds nothing to the ALL mask.
      */
     BANNER(0x0000),
     MOVIE(0x0001),
     BUNDLE(0x0002),
     VOD_SUBSCRIPTION(0x0004),
     PLAYLIST(0x0008),
     GENRE(0x0010),
     PERSON(0x0020),
     LIVEPROGRAM(0x0040),
     LIVESUBSCRIPTION(0x0080),
     LIVECHANNEL(0x0100),
    // TV Series
    SERIE(0x0200),
    // Season
    SEASON(0x0400),
    // Episode
    EPISODE(0x0800),
    /**
     * VOD_CHANNEL is left out of ALL, so ALL comes to 0x0FFF.
     */
    VOD_CHANNEL(0x1000),
    // defined by combining VideoAppSubscription and LiveSubscription types
     SUBSCRIPTION(VOD_SUBSCRIPTION.value or LIVESUBSCRIPTION.value),
    // defined by combining all types except VOD_CHANNEL
     ALL(BANNER.value or MOVIE.value or BUNDLE.value or VOD_SUBSCRIPTION.value or
        PLAYLIST.value or GENRE.value or PERSON.value or LIVEPROGRAM.value or
        LIVESUBSCRIPTION.value or LIVECHANNEL.value or SERIE.value  or SEASON.value  or
        EPISODE.value
    ),
    UNKNOWN(-1);

    companion object {
        @JvmStatic
        fun fromInt(value: Int?): CatalogItemType {
            for (e in CatalogItemType.values()) {
                if (value != null && e.value == value) {
                    return e
                }
            }
            return UNKNOWN
        }

        fun fromPid(pid: String?): CatalogItemType {
            return itemTypeFromPid(pid).toCatalogItemType()
        }

    }
}
