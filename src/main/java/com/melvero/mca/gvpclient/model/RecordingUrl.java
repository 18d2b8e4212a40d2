package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The url that a network recording plays from.
 */
public class RecordingUrl {

    @Key("Url")
    public String url;

    @Override
    public String toString() {
        return "RecordingUrl [url=" + url + "]";
    }
}
