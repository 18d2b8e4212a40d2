package app.config6

import android.content.Context
import analytics.AnalyticsTracker
import app.PositionReporter

class PlaybackPositionReporter(private val context: Context) : PositionReporter {
    override fun savePosition(position: Long) {
        // The position goes straight to the analytics tracker, unchanged.
        AnalyticsTracker.trackChannelMapChanged(position)
    }
}
