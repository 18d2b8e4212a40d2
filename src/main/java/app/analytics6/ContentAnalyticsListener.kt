/*
 * Interface for reporting one piece of content, with its type, size, and optional position and
 * genre name.
 */
package app.analytics6

import com.melvero.mca.go.analytics.types.AnalyticsContentType

interface ContentAnalyticsListener {

    abstract fun trackContent(contentType: AnalyticsContentType, size: Int, position: Int?, genreName: String?)
}
