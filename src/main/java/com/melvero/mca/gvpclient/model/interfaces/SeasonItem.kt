/*
 * Extends Item with season number, child count, lost-episodes flag and a season pid.
 */
package com.melvero.mca.gvpclient.model.interfaces

interface SeasonItem: Item {
    val seasonNumber: Int
    val childrenCount: Int
    val isLostEpisodes: Boolean
    val seasonPid: String
}
