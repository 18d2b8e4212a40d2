package app.loader

import analytics3.PlayEvent
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.type.MediaType
import ty.c_2

object PlayItemEventPoster {

    fun postPlayWithBreadcrumb(
        item: PlayableItem, mediaType: MediaType, disableLaunch: Boolean,
        breadcrumb: Breadcrumb,
    ) {
        // UNKNOWN keeps the item's current media type; any other value overwrites the caller's
        // item in place before posting.
        if (mediaType != MediaType.UNKNOWN) {
            item.mediaType = mediaType
        }
        c_2.c().l(PlayEvent(item, disableLaunch, breadcrumb))
    }
}
