package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

/**
 * The user's video service data: the blackout area that live events are checked against (null when the server sends none).
 */
public class VideoServiceInfo {

    @Key("BlackoutArea")
    public Integer blackoutArea;
}
