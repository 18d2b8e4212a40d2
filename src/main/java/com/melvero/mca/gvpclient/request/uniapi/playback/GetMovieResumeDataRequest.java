/*
 * Defines a uniapi request whose reply is decoded as a GVPResponse holding one ResumeData, and
 * overrides the base retry count and timeout hooks with class-wide values.
 */
package com.melvero.mca.gvpclient.request.uniapi.playback;

import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.request.GVPResponse;
import com.melvero.mca.gvpclient.request.uniapi.UniapiRequest;

import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 * Request to get a resume data for a movie
 */
public class GetMovieResumeDataRequest extends UniapiRequest<ResumeData> {

    /**
     * Static, like retryCount2, so every instance of this request reports the same value through
     * its getter.
     */
    private static int timeout;
    private static int retryCount2;

    @Override
    protected int getRetryCount() {
        return retryCount2;
    }

    @Override
    protected int getTimeout() {
        return timeout;
    }

    @Override
    public Type getType() {
        return (new TypeReference<GVPResponse<ResumeData>>() {}).getType();
    }


}
