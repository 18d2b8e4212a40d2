package com.melvero.mca.gvpclient.model.interfaces

/**
 * A series or one of its parts.
 */
interface SerieItem : Item {
    val childrenCount: Int
    val seasonNumber: Int
    val orderEpisode: Int
}
