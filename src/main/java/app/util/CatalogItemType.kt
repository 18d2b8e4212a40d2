/*
 * Maps a catalog pid to its item type by its three-letter prefix, checked in order. A null or
 * empty pid gives BANNER, and an unmatched prefix gives UNKNOWN.
 */
package app.util

import com.melvero.mca.gvpclient.model.type.CatalogItemType

fun catalogItemTypeOf(pid: String?): CatalogItemType {
    return when {
        pid.isNullOrEmpty() -> CatalogItemType.BANNER
        pid.startsWith("MOV") -> CatalogItemType.MOVIE
        pid.startsWith("SER") -> CatalogItemType.SERIE
        pid.startsWith("SEA") -> CatalogItemType.SEASON
        pid.startsWith("EPI") -> CatalogItemType.EPISODE
        pid.startsWith("LCH") -> CatalogItemType.LIVECHANNEL
        pid.startsWith("CHA") -> CatalogItemType.VOD_CHANNEL
        pid.startsWith("SUB") -> CatalogItemType.SUBSCRIPTION
        else -> CatalogItemType.UNKNOWN
    }
}
