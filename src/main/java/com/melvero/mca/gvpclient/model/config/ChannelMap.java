/*
 * Holds the root channel ids of several application sections plus a mapping flag, each parsed from
 * an upper-case key. The int fields have no initializer, so an absent key leaves 0, not -1 as in
 * the sibling classes. Readers therefore cannot tell a missing id from a configured 0.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

/**
 * 
 * Channel mapping configuration: root channel ids of the application sections.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChannelMap
{
    
    @JsonProperty("BLOCKBUSTER_ROOT_CHANNEL_ID")
    @Key("BLOCKBUSTER_ROOT_CHANNEL_ID")
    public int blockbusterRootChannelId;
    
    /**
     * The field is marked deprecated but is still parsed and printed. Removing it would change the
     * toString output and stop this key from being parsed.
     */
    @JsonProperty("ENABLE_CHANNEL_MAPPING")
    @Key("ENABLE_CHANNEL_MAPPING")
    @Deprecated
    public boolean enableChannelMapping;
    
    @JsonProperty("GERIR_CANAIS_ROOT_CHANNEL_ID")
    @Key("GERIR_CANAIS_ROOT_CHANNEL_ID")
    public int gerirCanaisRootChannelId;
    
    /**
     * The TVOD_ROOT_CHANNEL_ID key is stored in the field named tvTVoDChannelId.
     */
    @JsonProperty("TVOD_ROOT_CHANNEL_ID")
    @Key("TVOD_ROOT_CHANNEL_ID")
    public int tvTVoDChannelId;
    
	@JsonProperty("VOD_CHANNEL_CATCHUP_ID")
	@Key("VOD_CHANNEL_CATCHUP_ID")
    public int vodChannelCatchupId;

    @JsonProperty("ANONYMOUS_MODE_ROOT_ID")
    @Key("ANONYMOUS_MODE_ROOT_ID")
    public int anonymousModeRootId;

    /** {@inheritDoc} */
    @Override
    public String toString()
    {
        return new StringBuilder("ChannelMap{")
            .append("blockbusterRootChannelId=")
            .append(blockbusterRootChannelId)
            .append(", enableChannelMapping=")
            .append(enableChannelMapping)
            .append(", gerirCanaisRootChannelId=")
            .append(gerirCanaisRootChannelId)
            .append(", tvTVoDChannelId=")
            .append(tvTVoDChannelId)
            .append(", vodChannelCatchupId=")
            .append(vodChannelCatchupId)
            .append(", anonymousModeRootId=")
            .append(anonymousModeRootId)
            .append('}')
            .toString();
    }

}
