package app.torderix.search

import app.SessionFacade
import app.paging.BasePaginatedRequest
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

/**
 * Base class shared by all search-related TordeRix paginated requests.
 *
 * Handles common configuration such as search term, pagination, device type and
 * profile identifiers. Concrete subclasses implement the actual fetch operation
 * targeting the desired Catalog search endpoint.
 */
abstract class CWSearchRequestBase : BasePaginatedRequest<BasePaginatedContent<QuadezoGenericCatalogItem>>() {

    /* ---- request parameters initialised by configure() ---- */
    protected lateinit var userId: String
    /**
     * These are nullable because configure() accepts missing values. The private setters mean only
     * configure() writes them.
     */
    protected var profileId: String? = null
        private set
    protected var commercialOffer: String? = null
        private set
    protected var subscriptions: String? = null
        private set

    /**
     * Reading any lateinit field before configure() throws UninitializedPropertyAccessException.
     */
    protected lateinit var pxDeviceType: String
    protected lateinit var pxUxr: String
    protected lateinit var term: String

    /** Number of items per page. */
    protected var pageLimit: Int = 1000
        private set


    protected lateinit var cacheTime: String

    /**
     * Populates the request with the data required for subsequent fetch calls.
     */
    open fun configure(
        term: String,
        uxReference: String?,
        userId: Long?,
        profileId: Long?,
        commercialOffer: String?,
        subscriptions: String?,
        offset: Int,
        pageLimit: Int,
        cacheTime: String
    ) {
        // The UX reference and device type are resolved once here, so later session changes apply
        // only after the next configure().
        pxUxr = SessionFacade.resolveUxReference(uxReference)
        pxDeviceType = SessionFacade.deviceTypeAsString()
        this.commercialOffer = commercialOffer
        this.term = term
        this.cacheTime = cacheTime
        this.subscriptions = subscriptions
        // A null userId becomes the text "null", while a null profileId stays null.
        this.userId = userId.toString()
        this.profileId = profileId?.toString()
        this.offset = offset
        this.pageLimit = pageLimit
    }
}
