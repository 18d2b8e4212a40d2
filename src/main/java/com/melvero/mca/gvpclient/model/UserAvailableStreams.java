package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * The live streams that the user may play; PidsRequestExecutor joins the pages of a split request
 * by appending their collections.
 */
public class UserAvailableStreams {

    @Key("Collection")
    public List<LiveStream> collection;
}
