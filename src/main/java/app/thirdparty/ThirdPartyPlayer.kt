package app.thirdparty

import androidx.appcompat.app.AppCompatActivity
import app.config6.ContentSection

/**
 * Interface to handle third party channels
 */

interface ThirdPartyPlayer {
    /**
     * Determine if a pid corresponds to a third party channel
     */
    fun isThirdPartyPid(pid: String): Boolean

    /**
     * Returns true if we should play the content using a direct link, false otherwise
     */
    fun isDirectLink(id: String, distributor: String?): Boolean

    /**
     * Name of the third party app of the distributor
     */
    fun getAppName(distributor: String?): String?

    /**
     * Returns the url to build a player that is different from the basic one
     * Returns an empty string if the channel is unknown
     */
    fun buildPlaybackUrl(channelPid: String, url: String, originAccess: ContentSection?): String

    /**
     * Check if the distributor corresponds to a known third party channel
     */
    fun hasThirdPartyChannel(id: String, distributor: String?): Boolean

    /**
     * Launch the external player to play content
     */
    fun launchPlayer(activity: AppCompatActivity, pid: String, distributor: String?, url: String?, originAccess: ContentSection?)
}
