/*
 * Declares a request that reuses all UniapiRequest behavior and only fixes the response type.
 */
package com.melvero.mca.gvpclient.request.uniapi.playback

import com.melvero.mca.gvpclient.model.Playback
import com.melvero.mca.gvpclient.request.GVPResponse
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest
import java.lang.reflect.Type
import org.codehaus.jackson.type.TypeReference

/**
 * Sends a playback heartbeat for a recording.
 */
class PlaybackHeartBeatRecordingRequest: UniapiRequest<Playback>() {

    /**
     * The response body is read as a single Playback wrapped in a GVPResponse.
     */
    override fun getType(): Type = object: TypeReference<GVPResponse<Playback>>() {}.type

    companion object {
    }
}
