package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * 
 * Channel mapping configuration: root channel ids of the application sections.
 *
 */
public class ChannelMap
{
    
    /**
     * These ids have no sentinel initializer, so an absent key reads as 0, which can't be told
     * apart from a configured 0.
     */
    @Key("BLOCKBUSTER_ROOT_CHANNEL_ID")
    public int blockbusterRootChannelId;
    
    /**
     * Deprecated, but still parsed and printed by toString.
     */
    @Key("ENABLE_CHANNEL_MAPPING")
    @Deprecated
    public boolean enableChannelMapping;
    
    @Key("GERIR_CANAIS_ROOT_CHANNEL_ID")
    public int gerirCanaisRootChannelId;
    
    /**
     * Bound to TVOD_ROOT_CHANNEL_ID, despite the field name.
     */
    @Key("TVOD_ROOT_CHANNEL_ID")
    public int tvTVoDChannelId;
    
	@Key("VOD_CHANNEL_CATCHUP_ID")
    public int vodChannelCatchupId;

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
