/*
 * Top of the global configuration. Each field holds one nested section parsed from its upper-case
 * key, with unknown keys ignored. A section absent from the input stays null, so readers must
 * null-check before use. Some keys reuse types from the Android root, such as ANALYTICS with
 * AnalyticsSettings. Others map the same key to a different type here: NETFLIX to Netflix and
 * DEFAULTSETTINGS to GlobalDefaultSettings.
 */
package com.melvero.mca.gvpclient.model.config;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.api.client.util.Key;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Global {

    /*
     * Fields
     */

    @JsonProperty("CHANNELMAP")
    @Key("CHANNELMAP")
    public ChannelMap channelMap;

    @JsonProperty("SIA")
    @Key("SIA")
    public Sia sia;

    @JsonProperty("ANALYTICS")
    @Key("ANALYTICS")
    public AnalyticsSettings analytics;

    @JsonProperty("LANGUAGE_ORDER")
    @Key("LANGUAGE_ORDER")
    public LanguageOrder languageOrder;

    /**
     * General carries the cache-period validation and, through DefaultOrdering, the lazily built
     * order tables.
     */
    @JsonProperty("GENERAL")
    @Key("GENERAL")
    public General general;

    @JsonProperty("RECOMM")
    @Key("RECOMM")
    public Recomm recomm;

    @JsonProperty("RECOMM_STATUS")
    @Key("RECOMM_STATUS")
    public RecommStatus recommStatus;

    @JsonProperty("PLAYBACK")
    @Key("PLAYBACK")
    public GlobalPlayback playback;

    @JsonProperty("NETFLIX")
    @Key("NETFLIX")
    public Netflix netflix;

    /**
     * The Amazon section's lookups take a target id and fall back to its "default" entries.
     */
    @JsonProperty("AMAZON")
    @Key("AMAZON")
    public Amazon amazon;

    @JsonProperty("SSO")
    @Key("SSO")
    public Sso sso;

    @JsonProperty("SUBSCRIPTIONS")
    @Key("SUBSCRIPTIONS")
    public Subscriptions subscriptions;

    @JsonProperty("COMMERCIAL_OFFER")
    @Key("COMMERCIAL_OFFER")
    public CommercialOffer commercialOffer;

    /**
     * The flags here are plain booleans that read false when their key is absent.
     */
    @JsonProperty("FEATURE_TOGGLES")
    @Key("FEATURE_TOGGLES")
    public FeatureToggles featureToggles;

    @JsonProperty("FEATURE_TOGGLES_BY_DEVICE")
    @Key("FEATURE_TOGGLES_BY_DEVICE")
    public FeatureTogglesByDevice featureTogglesByDevice;

    @JsonProperty("AURA")
    @Key("AURA")
    public Aura aura;

    @JsonProperty("MAIL")
    @Key("MAIL")
    public Mail mail;

    @JsonProperty("STARTOVER")
    @Key("STARTOVER")
    public StartOver startOver;

    @JsonProperty("DRM_ISSUERS_URL_BY_DEVICE")
    @Key("DRM_ISSUERS_URL_BY_DEVICE")
    public DRMIssuers drmIssuers;

    @JsonProperty("UNIQUE_PROFILE_DEVICES")
    @Key("UNIQUE_PROFILE_DEVICES")
    public UniqueProfileDevices uniqueProfileDevices;

    @JsonProperty("MY_TV")
    @Key("MY_TV")
    public MyTv myTV;

    @JsonProperty("GRAPHENE")
    @Key("GRAPHENE")
    public Graphene graphene;

    @JsonProperty("THIRD_PARTY")
    @Key("THIRD_PARTY")
    public ThirdParty thirdParty;

    @JsonProperty("PROFILES")
    @Key("PROFILES")
    public Profiles profiles;

    @JsonProperty("DEFAULTSETTINGS")
    @Key("DEFAULTSETTINGS")
    public GlobalDefaultSettings defaultSettings;

    @JsonProperty("HOME_BLOCKING")
    @Key("HOME_BLOCKING")
    public HomeBlocking homeBlocking;

    @JsonProperty("USER_SETTINGS")
    @Key("USER_SETTINGS")
    public UserSettings userSettings;

    @JsonProperty("PLAYLISTS")
    @Key("PLAYLISTS")
    public Playlists playlists;

    @JsonProperty("EPG")
    @Key("EPG")
    public EpgGlobal epg;

    @JsonProperty("BRAND")
    @Key("BRAND")
    public Brand brand;



    /**
     * Prints the sections only up to aura; mail, start-over and the later sections are left out of
     * the text.
     */
    @Override
    public String toString() {
        return "Global{" +
                "channelMap=" + channelMap +
                ", sia=" + sia +
                ", analytics=" + analytics +
                ", languageOrder=" + languageOrder +
                ", general=" + general +
                ", recomm=" + recomm +
                ", recommStatus=" + recommStatus +
                ", playback=" + playback +
                ", netflix=" + netflix +
                ", amazon=" + amazon +
                ", sso=" + sso +
                ", subscriptions=" + subscriptions +
                ", commercialOffer=" + commercialOffer +
                ", featureToggles=" + featureToggles +
                ", featureTogglesByDevice=" + featureTogglesByDevice +
                ", aura=" + aura +
                '}';
    }
}
