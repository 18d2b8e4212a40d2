/*
 * Declares a UniapiRequest that only sets the parse type, so the response is read as a GVPResponse
 * wrapping a list of PersonalChannelContents.
 */
package com.melvero.mca.gvpclient.request.uniapi.channel

import com.melvero.mca.gvpclient.model.channel.PersonalChannelContents
import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest
import java.lang.reflect.Type
import org.codehaus.jackson.type.TypeReference

/**
 * Retrieve personal channel contents.
 */
class GetPersonalChannelContentsRequest(): UniapiRequest<List<PersonalChannelContents>>() {

    /**
     * The anonymous subclass keeps the generic list element type available at runtime.
     */
    override fun getType(): Type = object: TypeReference<GVPResponse<List<PersonalChannelContents>>>() {}.type
}
