/*
 * Creates a VideoPlayer2 from an activity, a listener and buffering settings, turning the content
 * category into the ContentType the player takes. One shared instance is exposed through the
 * companion.
 */
package app.factory

import android.app.Activity
import app.content2.ContentCategory
import app.player.PlaybackListener
import app.player.VideoPlayer2
import playback4.ContentType

/** Builds the video player that a presenter drives, from the playback settings. */
class PlayerFactory {

    fun createPlayer(
        activity: Activity,
        listener: PlaybackListener,
        bufferingRows: Int,
        liveStartDelay: Int,
        minNormalBufferingTime: Long,
        category: ContentCategory,
    ): VideoPlayer2 = VideoPlayer2(activity, listener, bufferingRows, liveStartDelay, minNormalBufferingTime, category.toContentType())

    /**
     * There is no else branch, so every new ContentCategory must be mapped here before this
     * compiles. For example, L7D plays as ONLY_VOD.
     */
    private fun ContentCategory.toContentType(): ContentType = when (this) {
        ContentCategory.ALL -> ContentType.VOD_AND_LIVE
        ContentCategory.LIVE -> ContentType.ONLY_LIVE
        ContentCategory.VOD, ContentCategory.L7D -> ContentType.ONLY_VOD
    }

    companion object {
        /**
         * Lets Java callers reach the shared factory statically through
         * PlayerFactory.getInstance().
         */
        @JvmStatic
        val instance = PlayerFactory()
    }
}
