/*
 * Implements PlaybackReporter by passing each saved position straight to
 * AnalyticsTracker.trackChannelMapChanged, keeping nothing itself.
 */
package app.config6

import android.content.Context
import analytics.AnalyticsTracker
import app.PlaybackReporter

class PlaybackPositionReporter(private val context: Context) : PlaybackReporter {
    override fun savePosition(position: Long) {
        AnalyticsTracker.trackChannelMapChanged(position)
    }
}
