/*
 * Turns share actions into analytics calls. Link shares become one SHARE_LINK event on the
 * injected AnalyticsGlobal. Friend shares go to the static AnalyticsTracker once and to
 * AnalyticsGlobal once per friendship. External shares go only to AnalyticsTracker. No state is
 * kept, so the calls can come in any order.
 */
package app.share

import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import com.melvero.mca.gvpclient.model.type.ItemType

import analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.breadcrumb.AnalyticsGlobal

class ShareServiceImpl(private val analytics: AnalyticsGlobal) : ShareService {
    override fun shareLink(
            userId: Long,
            itemType: Int,
            url: String?,
            itemId: String?,
            itemName: String?
    ) {
        // itemType goes through ItemType.fromInt, and a null itemId, itemName or url becomes an
        // empty string before it reaches the builder.
        analytics.track(
                AnalyticsEventBuilder()
                        .setEvent(AnalyticsEvent2.SHARE_LINK)
                        .setOriginItem(
                                userId,
                                ItemType.fromInt(itemType),
                                itemId ?: "",
                                itemName ?: "",
                                url ?: ""
                        )
                        .build()
        )
    }

    override fun shareWithFriends(
            friendships: List<ProfileFriendship>,
            userId: Long,
            itemType: Int,
            url: String?,
            itemId: String?,
            itemName: String?
    ) {
        AnalyticsTracker.trackSocialShareInternal(
                friendships,
                userId,
                itemType,
                itemName,
                itemId,
                url
        )
        // Three friendships give three SHARE_INTERNAL events after the single tracker call; an
        // empty list gives only the tracker call.
        for (friendship in friendships) {
            // The receiver is the friendship's externalUserId, empty when null, plus its profileId
            // as a string.
            analytics.track(
                    AnalyticsEventBuilder()
                            .setEvent(AnalyticsEvent2.SHARE_INTERNAL)
                            .setReceiverItem(
                                    userId,
                                    ItemType.fromInt(itemType),
                                    itemId ?: "",
                                    itemName ?: "",
                                    friendship.externalUserId.orEmpty(),
                                    friendship.profileId.toString(),
                                    url ?: ""
                            )
                            .build()
            )
        }
    }

    override fun shareExternal(
            userId: Long,
            itemType: Int,
            url: String?,
            itemId: String?,
            itemName: String?,
            position: Int,
            provider: String?,
            share_id: String?
    ) {
        // Nullable values reach the tracker unchanged, and no AnalyticsGlobal event is built.
        AnalyticsTracker.trackSocialShareExternal(
                userId,
                itemType,
                url,
                itemId,
                share_id,
                provider,
                itemName,
                position
        )
    }
}
