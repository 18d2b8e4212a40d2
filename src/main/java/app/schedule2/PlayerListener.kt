/*
 * Declares player callbacks keyed by content URL, remote channel id or subtitle index, covering
 * favourites, sharing, playback, series selection, trailers and details.
 */
package app.schedule2

interface PlayerListener {
    fun onAddToFavorites(contentUrl: String)

    fun onRemoveFromList(contentUrl: String)

    fun onShare(contentUrl: String)

    fun onBack()

    fun onPlayChannel(idRemote: String)

    fun onSubtitleSelected(subtitleIndex: String)

    /**
     * forcePlay defaults to false, so callers may leave it out; an override cannot declare its own
     * default.
     */
    fun onPlayEpisode(contentUrl: String, forcePlay: Boolean = false)

    fun onSeriesSelected(seriesContentUrl: String)

    fun onTrailerPlay(trailerUrl: String)

    fun onDetailsOpened(contentUrl: String)
}
