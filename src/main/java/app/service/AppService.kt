package app.service

/**
 * The app-wide listener for user changes, looked up with getOrNull: the user cache tells it when
 * the user's channel map changes.
 */
interface AppService {
    fun onChannelMapChanged(channelMap: Long)
}
