package com.melvero.mca.gvpclient.model.interfaces

/**
 * A series or one of its parts.
 */
interface SerieItem : Item {
    val serieName: String?
    val childrenCount: Int
    val seasonNumber: Int
    val orderEpisode: Int
}
