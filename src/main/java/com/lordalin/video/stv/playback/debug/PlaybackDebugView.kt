/*
 * Shows live playback diagnostics as an ExoPlayer analytics listener. Player callbacks write
 * state, video size, track languages and video bitrate into text views. updateProgress writes
 * position and buffer, then appends one sample each to a buffer series and a bitrate series on a
 * shared line chart. The bitrate reaches the chart only through bitrateRatio:
 * onDownstreamFormatChanged sets it, and every later updateProgress call plots it again until the
 * next video format arrives. Every lookup goes through findViewById on this layout, so each
 * referenced id must be in its hierarchy, or the text assignment fails on the missing view.
 */
package com.lordalin.video.stv.playback.debug

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import ar.onvideo.R

@SuppressLint("SetTextI18n")
internal class PlaybackDebugView protected constructor() : LinearLayout(null), AnalyticsListener {

    /**
     * Last video bitrate divided by 9150000, so 4575000 becomes 0.5. It starts at 0, so the
     * bitrate series plots 0 until a video format has been seen.
     */
    private var bitrateRatio = 0f

    val view: View? = null

    /**
     * Fills playback_state from a caller-supplied string, while onPlayerStateChanged writes
     * internal_state, so the two labels can differ.
     */
    fun setPlaybackState(playbackState: String, playWhenReady: Boolean) {
        findViewById<TextView>(R.id.playback_state).text = playbackState
        findViewById<TextView>(R.id.play_when_ready).text = "playWhenReady: $playWhenReady"
    }

    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaSourceEventListener.MediaLoadData) {
        // Take into account only video type
        if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
            // The label is reset first, so a video format without a Format object leaves no stale
            // bitrate shown, while bitrateRatio keeps its previous value.
            findViewById<TextView>(R.id.bitrate).text = ""
            val trackFormat = mediaLoadData.trackFormat
            if (trackFormat != null) {
                val bitrate = trackFormat.bitrate
                findViewById<TextView>(R.id.bitrate).text = "bitrate: $bitrate"

                // scaled down for the chart
                bitrateRatio = bitrate.toFloat() / 9150000
            }
            mediaLoadData.trackType
        }
    }

    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
        // Starts as idle, so STATE_IDLE and any value outside the four constants both display
        // idle.
        var playbackStateStr = "idle"
        when (playbackState) {
            Player.STATE_IDLE -> {
            }
            Player.STATE_BUFFERING -> playbackStateStr = "buffering"
            Player.STATE_READY -> playbackStateStr = "ready"
            Player.STATE_ENDED -> playbackStateStr = "ended"
        }
        findViewById<TextView>(R.id.internal_state).text = "playbackState: $playbackStateStr"

    }

    /**
     * Both labels are reset before the scan, so a track that is no longer selected leaves no stale
     * language and subtitles read disabled unless a matching selection is found.
     */
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        findViewById<TextView>(R.id.audio_lang).text = ""
        findViewById<TextView>(R.id.subtitle_lang).text = "subtitle: disabled"
        trackSelections.all
                .filterNotNull()
                .filter { it.selectedFormat != null }
                .forEach {
                    // Matching is by substring of the MIME type: audio/mp4a-latm counts as audio
                    // and application/ttml+xml as a subtitle, while video types match neither and
                    // are skipped. A later selection of the same kind overwrites an earlier one.
                    if (it.selectedFormat.sampleMimeType != null && it.selectedFormat.sampleMimeType.contains("audio")) {
                        findViewById<TextView>(R.id.audio_lang).text = "audio: ${it.selectedFormat.language}"
                    } else if (it.selectedFormat.sampleMimeType != null && it.selectedFormat.sampleMimeType.contains("application")) {
                        findViewById<TextView>(R.id.subtitle_lang).text = "subtitle: ${it.selectedFormat.language}"
                    }
                }
    }

    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        findViewById<TextView>(R.id.video_dimensions).text = "- ${width}x$height"
    }

    fun updateProgress(playhead: Long, bufferedMs: Long) {

        // Integer division truncates, so 12500 ms shows as 12 seconds.
        val buffered = bufferedMs / 1000

        findViewById<TextView>(R.id.player_position).text = "position: $playhead"
        findViewById<TextView>(R.id.buffer).text = "buffer: $buffered seconds"

        updateBufferChart(bufferedMs)
        updateBitrateChart()
    }

    private fun updateBufferChart(bufferMs: Long) {
        // Both series share the left axis, so the buffer is scaled the same way as the bitrate:
        // 10000 ms plots as 0.5.
        addChartEntry(findViewById(R.id.line_chart), "buffer", 0xFF00FFFF.toInt(), bufferMs.toFloat() / 20000)
    }

    private fun updateBitrateChart() {
        addChartEntry(findViewById(R.id.line_chart), "bitrate", 0xFFFFFF00.toInt(), bitrateRatio)
    }

    /**
     * Appends one value to the series named dataSetLabel, creating that series on first use. If
     * the chart has no data object yet, nothing is plotted for either series.
     */
    private fun addChartEntry(chart: LineChart, dataSetLabel: String, color: Int, value: Float) {
        val data = chart.data

        if (data != null) {
            // The lookup ignores case, so labels differing only in case map to the same series.
            var set = data.getDataSetByLabel(dataSetLabel, true)

            if (set == null) {
                set = createChartDataSet(color, dataSetLabel)
                data.addDataSet(set)
            }

            // The x value is this series' own entry count, so each series numbers its samples 0,
            // 1, 2 independently of the other.
            set.addEntry(Entry(set.getEntryCount().toFloat(), value.toFloat()))
            // The data must recompute its bounds before the chart refreshes. The chart then
            // scrolls to the total entry count across both series, which runs ahead of either
            // series' last x.
            data.notifyDataChanged()

            // let the chart know it's data has changed
            chart.notifyDataSetChanged()

            // limit the number of visible entries
            chart.moveViewToX(data.getEntryCount().toFloat())
        }

    }

    /**
     * Builds a series as a filled area with no line, points or value labels; the fill alpha of 80
     * out of 255 lets the two series show through each other.
     */
    private fun createChartDataSet(color: Int, label: String): LineDataSet {
        val set = LineDataSet(null, label)
        set.setAxisDependency(YAxis.AxisDependency.LEFT)
        set.setColor(color)
        set.setFillColor(color)
        set.setLineWidth(0f)
        set.setFillAlpha(80)
        set.setDrawFilled(true)
        set.setDrawValues(false)
        set.setDrawCircles(false)

        return set
    }

    companion object
}
