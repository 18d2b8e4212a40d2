/*
 * Declares three ways to record a share of an item, each keyed by user, numeric item type, URL,
 * item id and name.
 */
package app.share

import com.melvero.mca.gvpclient.model.app.ProfileFriendship

interface ShareService {
    fun shareLink(userId: Long, itemType: Int, url: String?, itemId: String?, itemName: String?)
    /**
     * Takes the friend list so that the implementation can record one entry per receiver.
     */
    fun shareWithFriends(
            friendships: List<ProfileFriendship>,
            userId: Long,
            itemType: Int,
            url: String?,
            itemId: String?,
            itemName: String?
    )

    fun shareExternal(
            userId: Long,
            itemType: Int,
            url: String?,
            itemId: String?,
            itemName: String?,
            position: Int,
            provider: String?,
            share_id: String?
    )
}
