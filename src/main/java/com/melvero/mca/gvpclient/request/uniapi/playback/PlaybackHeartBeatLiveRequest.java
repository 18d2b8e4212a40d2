package com.melvero.mca.gvpclient.request.uniapi.playback;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.GVPRequest;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;
import com.melvero.mca.gvpclient.request.util.GVPNormalRetryPolicy;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Start Playback Command to do a heart beat for a channel
 */
public class PlaybackHeartBeatLiveRequest extends UniapiRequest<Boolean> {

    /**
     * This constructor sets no service path, method or parameters; only the session constructor
     * fills them.
     */
    public PlaybackHeartBeatLiveRequest() {}


    @Override
    public Type getType() {
        return (new TypeReference<GVPResponse<Boolean>>() {}).getType();
    }

    /**
     * Construct the heart beat request
     *
     * @param session               GVP Session
     * @param subscriptionId        Subscription ID
     * @param channelId             Channel Id
     * @param programName           Program name
     * @param programId             Program Id
     * @param channelCallLetter     channel call letter
     * @param liveStreamId          live stream Id
     * @param liveStreamQualityName live stream quality Name
     * @param playbackHeartBeat     playback heart beat
     */
    public PlaybackHeartBeatLiveRequest(GvpSession session, String subscriptionId, String channelId, String programName,
                                        String programId, String channelCallLetter, String liveStreamId,
                                        String liveStreamQualityName, String playbackHeartBeat) {
        super(session);
        servicePath="PlaybackService.svc/";
        method = "PlaybackHeartBeatLive";
        // Every argument is stored as given, with no null or empty check.
        parameters.put("subscriptionId", subscriptionId);
        parameters.put("channelId", channelId);
        parameters.put("programName", programName);
        parameters.put("programId", programId);
        parameters.put("channelCallLetter", channelCallLetter);
        parameters.put("liveStreamId", liveStreamId);
        parameters.put("liveStreamQualityName", liveStreamQualityName);
        parameters.put("playbackHeartBeat", playbackHeartBeat);
        // The fixed media type "live" is what separates this call from the VoD heart beat, which
        // sends "movie".
        parameters.put("mediaType", "live");

        // Unlike the trusted-device commands, heart beats are retried, using the shared
        // GVPRequest.retryCount and 250L.
        setRetryPolicy(new GVPNormalRetryPolicy(GVPRequest.retryCount, 250L));
    }

}
