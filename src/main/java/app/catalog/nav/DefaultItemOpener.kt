/*
 * Sends a tapped catalog item to the destination that fits its kind: a banner click, a VOD
 * channel, a live detail or a generic detail. The type checks run in order and the first match
 * wins. Only the link and channel branches change the breadcrumb's origin, in place, before
 * handing off.
 */
package app.catalog.nav

import com.melvero.mca.gvpclient.model.app.GenericCatalogItem
import com.melvero.mca.gvpclient.model.app.toBannerItem
import com.melvero.mca.gvpclient.model.app.getContentOnTime
import com.melvero.mca.gvpclient.model.app.toLiveSchedule
import app.breadcrumb.Breadcrumb
import app.config6.ContentSection
import app.SessionFacade
import app.banner.BannerClickHandler
import app.banner.ChannelNavigator
import app.loader.ContentLoader
import kotlinx.coroutines.CoroutineScope

class DefaultItemOpener : ItemOpener {

    override fun openItem(
        item: GenericCatalogItem,
        breadcrumb: Breadcrumb,
        scope: CoroutineScope
    ) {
        when {
            item.isLinkType() -> {
                breadcrumb.originAccess = ContentSection.EDITORIALS
                val bannerItem = item.toBannerItem()
                BannerClickHandler.selectBanner(bannerItem, breadcrumb, scope)
            }

            item.isChannelType() -> {
                breadcrumb.originAccess = ContentSection.CARROUSEL
                ChannelNavigator.openVodChannel(item.id)
            }

            item.isLiveChannelType() -> {
                // The channel item carries no single schedule, so the one covering the session's
                // current time is picked from its schedule list and the detail opens on that
                // entry.
                val contentOnTime = item.liveSchedules.getContentOnTime(SessionFacade.currentTime())
                ContentLoader.loadLiveDetail(contentOnTime, breadcrumb)
            }

            item.isLiveScheduleType() -> {
                val liveSchedule = item.toLiveSchedule()
                ContentLoader.loadLiveDetail(liveSchedule, breadcrumb)
            }

            else -> {
                ContentLoader.loadGenericDetail(item, breadcrumb)
            }
        }
    }
}
