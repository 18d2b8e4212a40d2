/*
 * Builds the localized play-button labels for episodes and for on-demand items from string
 * resources.
 */
package com.melvero.mca.go.common.widgets.layouts

import ar.onvideo.R
import app.localization.LocalizedText
import app.extensions.StringFormatter as StringFormat

/**
 * isConnected takes precedence over hasResume, so a connected play never uses the resume text.
 * Season and episode numbers are passed to the formatter as strings.
 */
fun playEpisodeLabel(seasonNumber: Int, episodeNumber: Int, hasResume: Boolean, isConnected: Boolean): String = when {
    isConnected -> StringFormat.format(LocalizedText.getFormattedString(R.string.play_episode_in_cc), seasonNumber.toString(), episodeNumber.toString())
    hasResume -> StringFormat.format(LocalizedText.getFormattedString(R.string.play_episode_with_resume), seasonNumber.toString(), episodeNumber.toString())
    else -> StringFormat.format(LocalizedText.getFormattedString(R.string.play_episode), seasonNumber.toString(), episodeNumber.toString())
}

/**
 * Same precedence as playEpisodeLabel, but the strings take no arguments.
 */
fun playVodLabel(hasResume: Boolean, isConnected: Boolean) = when {
    isConnected -> LocalizedText.getFormattedString(R.string.play_vod_in_cc)
    hasResume -> LocalizedText.getFormattedString(R.string.play_vod_with_resume)
    else -> LocalizedText.getFormattedString(R.string.play_vod)
}
