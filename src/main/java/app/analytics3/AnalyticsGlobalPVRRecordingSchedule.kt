/*
 * Mutable details of a recording schedule action: item, provider, duration, age rating, season and
 * episode, plus optional list name, action type and error.
 */
package app.analytics3

data class AnalyticsGlobalPVRRecordingSchedule(
    var itemId: Long? = null,
    var itemName: String = "",
    var provider: String = "",
    var duration: Int = 0,
    var ageRating: String = "",
    var listName: String? = null,
    var actionType: String? = null,
    var errorCode: Int? = null,
    var errorDescription: String? = null,
    var seasonNumber: String = "",
    var episodeNumber: String = ""
)
