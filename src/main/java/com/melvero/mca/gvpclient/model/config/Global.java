package com.melvero.mca.gvpclient.model.config;

import com.google.api.client.util.Key;

/**
 * Root of the global configuration. Each section is null when its key is absent, so callers must
 * check before dereferencing it.
 */
public class Global {

    /*
     * Fields
     */

    @Key("CHANNELMAP")
    public ChannelMap channelMap;

    @Key("SIA")
    public Sia sia;

    /**
     * Same AnalyticsSettings type as the Android ANALYTICS section. The two are parsed
     * independently.
     */
    @Key("ANALYTICS")
    public AnalyticsSettings analytics;

    @Key("LANGUAGE_ORDER")
    public LanguageOrder languageOrder;

    @Key("GENERAL")
    public General general;

    @Key("RECOMM")
    public Recomm recomm;

    @Key("RECOMM_STATUS")
    public RecommStatus recommStatus;

    @Key("PLAYBACK")
    public GlobalPlayback playback;

    @Key("NETFLIX")
    public Netflix netflix;

    /**
     * Amazon lookups resolve per target id and fall back to the "default" entry.
     */
    @Key("AMAZON")
    public Amazon amazon;

    @Key("SSO")
    public Sso sso;

    @Key("SUBSCRIPTIONS")
    public Subscriptions subscriptions;

    @Key("COMMERCIAL_OFFER")
    public CommercialOffer commercialOffer;

    @Key("FEATURE_TOGGLES")
    public FeatureToggles featureToggles;

    @Key("FEATURE_TOGGLES_BY_DEVICE")
    public FeatureTogglesByDevice featureTogglesByDevice;

    @Key("AURA")
    public Aura aura;

    @Key("MAIL")
    public Mail mail;

    @Key("STARTOVER")
    public StartOver startOver;

    @Key("DRM_ISSUERS_URL_BY_DEVICE")
    public DRMIssuers drmIssuers;

    @Key("UNIQUE_PROFILE_DEVICES")
    public UniqueProfileDevices uniqueProfileDevices;

    @Key("MY_TV")
    public MyTv myTV;

    @Key("GRAPHENE")
    public Graphene graphene;

    @Key("THIRD_PARTY")
    public ThirdParty thirdParty;

    @Key("PROFILES")
    public Profiles profiles;

    @Key("DEFAULTSETTINGS")
    public GlobalDefaultSettings defaultSettings;

    @Key("HOME_BLOCKING")
    public HomeBlocking homeBlocking;

    @Key("USER_SETTINGS")
    public UserSettings userSettings;

    @Key("PLAYLISTS")
    public Playlists playlists;

    @Key("EPG")
    public EpgGlobal epg;

    @Key("BRAND")
    public Brand brand;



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
