/*
 * Holds a season parsed by Jackson and exposes it through SeasonItem: the private JSON-bound
 * fields back the seasonNumber and isLostEpisodes getters, episodesCount backs childrenCount, and
 * pid backs seasonPid. A missing isLostEpisodes defaults to false and a missing isFuture defaults
 * to true.
 */
package com.melvero.mca.gvpclient.model.bff

import app.util.QueryParams

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.melvero.mca.gvpclient.model.interfaces.SeasonItem

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFSeason(
    val pid: String,
    @JsonProperty("seasonNumber")
    private val _seasonNumber: Int,
    val episodesCount: Int,
    val isRelevant: Boolean,
    @JsonProperty("isLostEpisodes")
    private val _isLostEpisodes: Boolean = false,
    val isFuture: Boolean = true
): SeasonItem {
    /**
     * Set once at construction from pid via QueryParams.parsePid. Because it is a var, it can
     * later be reassigned without pid changing.
     */
    override var id: Long = QueryParams.parsePid(pid)

    override val seasonNumber: Int
        get() = _seasonNumber

    override val isLostEpisodes: Boolean
        get() = _isLostEpisodes

    override val childrenCount: Int
        get() = episodesCount

    override val seasonPid: String
        get() = pid
}
