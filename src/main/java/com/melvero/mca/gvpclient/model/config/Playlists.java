package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * PLAYLISTS section of the global key values.
 */
public class Playlists {

    @Key("MAX_CONTENTS_PER_PAGE")
    public int maxContentsPerPage;

    @Key("PLAYLIST_ZAPPING_TIME")
    public int playlistZappingTime;
}
