/*
 * Holds two integer settings that both JSON parsers fill by the key names shown, skipping any
 * unknown keys.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * PLAYLISTS section of the global key values.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Playlists {

    @JsonProperty("MAX_CONTENTS_PER_PAGE")
    @Key("MAX_CONTENTS_PER_PAGE")
    public int maxContentsPerPage;

    /**
     * A primitive int, so it stays 0 when the key is absent.
     */
    @JsonProperty("PLAYLIST_ZAPPING_TIME")
    @Key("PLAYLIST_ZAPPING_TIME")
    public int playlistZappingTime;
}
