/*
 * Mutable filter settings: content defaults to ContentType.ALL; sort, genre and count start null.
 */
package app.analytics3

import app.tracking.filter.ContentType

data class AnalyticsGlobalFilterProperties(
    var content: ContentType = ContentType.ALL,
    var sort: String? = null,
    var genre: String? = null,
    var numberOfContent: Int? = null
)
