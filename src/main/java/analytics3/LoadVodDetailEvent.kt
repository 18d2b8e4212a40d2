/*
 * Builds a VoD detail event from a VoDItem, an L7DItem or explicit values, passing the
 * breadcrumb's event type to AnalyticsEventWrapper. Each constructor sets id, title, item type and
 * distributor itself, then calls loadBreadcrumb to copy the section title, section URL, episode
 * number, content type and status from the breadcrumb. All properties have private setters, so
 * outside code can only read them.
 */
package analytics3

import app.breadcrumb.Breadcrumb
import app.config6.ContentSection
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.itemTypeFromMovieType

class LoadVodDetailEvent: AnalyticsEventWrapper {
    var id : Long
        private set
    var title : String
        private set
    var itemType : ItemType? = null
        private set
    var sectionTitle : String? = null
        private set
    var sectionUrl : String? = null
        private set
    var episodeNumber : Int = 0
        private set
    var contentType: AnalyticsContentType? = null
        private set
    /**
     * Has no initializer, so every constructor must assign it; the VoDItem path turns a null
     * distributor into an empty string, while the L7DItem path copies it unchanged.
     */
    var distributor: String?
        private set
    /**
     * Only the explicit-values constructor sets this; the item-based constructors leave it null.
     */
    var distributorUrl: String? = null
        private set
    var status: ContentSection = ContentSection.UNKNOWN
        private set
    var isMarked: Boolean = false
        private set

    constructor(vodItem: VoDItem, breadcrumb: Breadcrumb) : super(breadcrumb.eventType) {
        id = vodItem.id
        title = vodItem.title
        itemType = itemTypeFromMovieType(vodItem.movieType)
        distributor = vodItem.distributor ?: ""
        loadBreadcrumb(breadcrumb)
    }

    constructor(l7dItem: L7DItem, breadcrumb: Breadcrumb) : super(breadcrumb.eventType) {
        id = l7dItem.id
        title = l7dItem.title
        itemType = itemTypeFromMovieType(l7dItem.movieType)
        distributor = l7dItem.distributor
        loadBreadcrumb(breadcrumb)
    }

    constructor(id: Long,
                title: String,
                itemType: ItemType,
                distributor: String,
                distributorUrl: String?,
                breadcrumb: Breadcrumb
    ): super(breadcrumb.eventType) {
        this.id = id
        this.title = title
        this.itemType = itemType
        this.distributor = distributor
        this.distributorUrl = distributorUrl
        // Only this constructor reads socialShare; the item-based constructors leave isMarked
        // false.
        this.isMarked = breadcrumb.socialShare
        loadBreadcrumb(breadcrumb)
    }

    private fun loadBreadcrumb(breadcrumb: Breadcrumb) {
        sectionTitle = breadcrumb.trackId
        sectionUrl = breadcrumb.uxReference
        // When itemList is null, episodeNumber keeps its default of 0.
        breadcrumb.itemList?.let { itemList ->
            episodeNumber = itemList.episodeNumber
        }
        contentType = breadcrumb.contentType
        status = breadcrumb.originAccess
    }
}
