package com.melvero.mca.gvpclient.model

/**
 * The episode a user is on in a series: series, season and episode ids.
 */
data class CurrentEpisode(val seriesId: Long, val seasonId: Long, val episodeId: Long)
