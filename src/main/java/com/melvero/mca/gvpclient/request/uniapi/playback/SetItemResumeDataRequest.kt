/*
 * Declares a UniapiRequest whose only added behavior is getType, so its response is read as a
 * GVPResponse holding a Boolean.
 */
package com.melvero.mca.gvpclient.request.uniapi.playback

import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest
import java.lang.reflect.Type
import org.codehaus.jackson.type.TypeReference

/**
 * Mark an item resume playback data.
 */
class SetItemResumeDataRequest: UniapiRequest<Boolean>() {

    override fun getType(): Type = object: TypeReference<GVPResponse<Boolean>>() {}.type

    // Companion object.
    companion object {
    }
}
