package com.melvero.mca.gvpclient.request.uniapi.playback;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNormalRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Start Playback Command to do a heart beat
 */
public class PlaybackHeartBeatVoDRequest extends UniapiRequest<Boolean> {

    /**
     * This constructor leaves service path, method and parameters unset.
     */
    public PlaybackHeartBeatVoDRequest() {}

    @Override
    public Type getType() {
        return (new TypeReference<GVPResponse<Boolean>>() {}).getType();
    }

    /**
     * Construct the heart beat request
     *
     * @param session          GVP Session
     * @param movieId          movie Id
     * @param mediaId          media Id
     * @param subscriptionId   subscription id
     * @param playbackHeartBeat playback heart beat
     * @param playbackTime     playback time, only sent when not negative
     */
    public PlaybackHeartBeatVoDRequest(GvpSession session, String movieId, String mediaId, String subscriptionId,
                                       String playbackHeartBeat, int playbackTime) {
        super(session);
        servicePath="PlaybackService.svc/";
        method = "PlaybackHeartBeatVod";
        parameters.put("movieId", movieId);
        parameters.put("mediaId", mediaId);
        parameters.put("subscriptionId", subscriptionId);
        parameters.put("playbackHeartBeat", playbackHeartBeat);
        // Any negative value, such as -1, leaves the key out; 0 is still sent as "0".
        if (playbackTime>-1)
            parameters.put("playbackTime", String.valueOf(playbackTime));
        // The fixed media type "movie" separates this call from the live heart beat.
        parameters.put("mediaType", "movie");

        // Heart beats are retried with the shared GVPRequest.retryCount and 250L.
        setRetryPolicy(new GVPNormalRetryPolicy(GVPRequest.retryCount, 250L));
    }

}
