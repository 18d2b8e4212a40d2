package com.melvero.mca.gvpclient.model.bff

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * The user's recordings, grouped by state, and the recording storage they use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFRecordings(
    val recordings: BFFRecordingGroups? = null,
    val storageInfo: BFFStorageInfo? = null,
    val requestId: String? = null
)

@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFRecordingGroups(
    val ongoing: List<BFFItem>? = null,
    val scheduled: List<BFFItem>? = null,
    val notified: List<BFFItem>? = null
)

/**
 * A recorded series with its seasons, and the storage.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFRecordingSeriesDetail(
    val serie: BFFItem? = null,
    val storageInfo: BFFStorageInfo? = null,
    val requestId: String? = null
)

/**
 * A recorded season with its episodes, and the storage.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class BFFRecordingSeasonDetail(
    val season: BFFRelevantSeason? = null,
    val storageInfo: BFFStorageInfo? = null,
    val requestId: String? = null
)
