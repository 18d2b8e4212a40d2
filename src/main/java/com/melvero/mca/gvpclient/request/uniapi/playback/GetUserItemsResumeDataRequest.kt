/*
 * Declares a paginated Uniapi request for ItemResumeData. Its only added member is getType, which
 * tells the parser to expect a GVPResponse wrapping a GVPPaginatedList of ItemResumeData.
 */
package com.melvero.mca.gvpclient.request.uniapi.playback

import com.melvero.mca.gvpclient.model.ItemResumeData
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList
import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.request.uniapi.UniapiPaginatedRequest
import java.lang.reflect.Type
import org.codehaus.jackson.type.TypeReference

/**
 * Retrieve user resume data.
 */
class GetUserItemsResumeDataRequest: UniapiPaginatedRequest<ItemResumeData>() {

    override fun getType(): Type = object : TypeReference<GVPResponse<GVPPaginatedList<ItemResumeData>>>() {}.type
}
