/*
 * Sends one autocomplete query through SearchApi.searchAutocomplete for a user, an optional
 * profile and a search term. prepare() must run first: it stores the term and ids and takes the
 * uxr and device type from SessionFacade, and fetchResponse() before that throws on the unset
 * lateinit userId or term.
 */
package app.torderix.search

import app.paging.BaseRequest
import app.SessionFacade
import catalog.search.SearchApi
import com.melvero.mca.gvpclient.model.Autocomplete
import com.melvero.mca.gvpclient.model.common.BaseResponse
import network.ApiResponse

class AutocompleteRequest(private val retrofitService: SearchApi) :
    BaseRequest<Autocomplete>() {
    private lateinit var userId: String
    private var profileId: String? = null
    private lateinit var term: String
    private var pxUxr: String? = null
    private var pxDeviceType: String? = null

    /**
     * A missing device type or uxr is sent as an empty string, while a null profileId is passed on
     * as null.
     */
    override suspend fun fetchResponse(): ApiResponse<BaseResponse<Autocomplete>> {
        return retrofitService.searchAutocomplete(
            userId, profileId, pxDeviceType.orEmpty(), pxUxr.orEmpty(),
            term
        )
    }

    fun prepare(
        query: String,
        uxReference: String?,
        userId: Long?,
        profileId: Long?
    ) {
        this.term = query
        this.userId = userId.toString()
        this.profileId = profileId?.toString()
        this.pxUxr = SessionFacade.toUxr(uxReference)
        this.pxDeviceType = SessionFacade.deviceType()
    }
}
