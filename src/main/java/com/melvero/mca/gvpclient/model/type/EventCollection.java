/*
 * Names the log collections that events are sent to, and each constant holds its collection
 * string. fromString looks up a string while ignoring case.
 */
package com.melvero.mca.gvpclient.model.type;

public enum EventCollection {
    COLLECTION_PLAY_VOD("MobileVODLogPlayback"),
    COLLECTION_PLAY_LIVE("MobileLiveLogPlayback"),
    COLLECTION_BROWSING("MobileLogOTTNavigation"),
    COLLECTION_NETWORK("MobileLogDeviceNetwork"),
    COLLECTION_PERF_PLAY_VOD("PerfPlayVod"),
    COLLECTION_PERF_PLAY_LIVE("PerfPlayLive"),
    COLLECTION_GRAPHENE_BROWSING("LogGrapheneBrowsing"),
    COLLECTION_ATV_PLAY_VOD("ATVVODLogPlayback"),
    COLLECTION_ATV_PLAY_LIVE("ATVLiveLogPlayback"),
    COLLECTION_SOCIAL_LOG("MobileLogSocial"),
    ;

    private final String value;

    EventCollection(String type) {
        this.value = type;
    }

    public static EventCollection fromString(String str) {
        if (str != null) {
            for (EventCollection collection : EventCollection.values()) {
                // The comparison ignores case, so "perfplayvod" matches COLLECTION_PERF_PLAY_VOD.
                if (str.equalsIgnoreCase(collection.value)) {
                    return collection;
                }
            }
        }
        // Unlike most lookups in these enums, a null or unmatched string yields null, so callers
        // must check the result.
        return null;
    }

    public String value(){
        return value;
    }
}
