package playback4;

import java.util.Map;

/**
 * Metadata of the content being played, sent to the analytics of the player (Youbora) and used for
 * the user agent and the DRM helper text. The quality name of each stream URL is kept by the URL's
 * hashCode in {@link #tagsByHash} (also set as qualityByHash).
 */
public class ContentMetadata {
    public String resource;
    public String duration;
    public String title;
    public String description;
    public String accountId;
    public String osVersion;
    public String deviceModel;
    public String connectionType;
    public String contentId;
    public String appVersion;
    public String operatorId;
    public String deviceType;
    public String pluginVersion;
    public String extraData;
    public String username;
    public String commercializationType;
    public String itemType;
    public String cdnCode;
    public String transactionCode;
    public String userAgentSeed;
    public String contentUrl;
    public String tag;
    public long position;
    public long timestamp;
    public Map<Integer, String> tagsByHash;

    public Map<Integer, String> getQualityByHash() {
        return tagsByHash;
    }

    public void setQualityByHash(Map<Integer, String> qualityByHash) {
        this.tagsByHash = qualityByHash;
    }
}
