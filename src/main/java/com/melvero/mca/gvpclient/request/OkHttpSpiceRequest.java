/*
 * Adds a settable OkHttpClient to a RoboSpice SpiceRequest; GVPRequest.performRequest sends
 * nothing and returns null when it was never set.
 */
package com.melvero.mca.gvpclient.request;

import com.octo.android.robospice.request.SpiceRequest;

import okhttp3.OkHttpClient;

public abstract class OkHttpSpiceRequest<T> extends SpiceRequest<T> {

    private OkHttpClient okHttpClient;

    public OkHttpSpiceRequest(Class<T> result) {
        super(result);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

}
