/*
 * Posts a PlayEvent to the default EventBus, but first a non-UNKNOWN media type overwrites the
 * passed item's own, so UNKNOWN leaves its existing value.
 */
package app.loader

import analytics3.PlayEvent
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.MediaType
import org.greenrobot.eventbus.EventBus

object PlayItemEventPoster {

    fun postPlayWithBreadcrumb(
        item: PlayableItem, mediaType: MediaType, disableLaunch: Boolean,
        breadcrumb: Breadcrumb,
    ) {
        if (mediaType != MediaType.UNKNOWN) {
            item.mediaType = mediaType
        }
        EventBus.getDefault().post(PlayEvent(item, disableLaunch, breadcrumb))
    }
}
