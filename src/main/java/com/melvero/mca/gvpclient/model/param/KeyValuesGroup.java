/*
 * Maps each group constant to a fixed string that value() and toString() return in place of the
 * constant name. Most strings equal the name, but CHANNELMAP gives ChannelMap, DIAL gives
 * DIAL_DEVICES and DRMISSUERS gives DRM_ISSUERS_URL_BY_DEVICE.
 */
package com.melvero.mca.gvpclient.model.param;

/**
 * Key-value group.
 * 
 */
public enum KeyValuesGroup {

    CHANNELMAP("ChannelMap"), 
    ANALYTICS("ANALYTICS"), 
    DEFAULTSETTINGS("DEFAULTSETTINGS"), 
    PLAYER("PLAYER"), 
    RESUME("RESUME"), 
    LANGUAGE_ORDER("LANGUAGE_ORDER"), 
    GENERAL("GENERAL"), 
    SIA("SIA"), 
    RECOMM("RECOMM"),
    RECOMM_STATUS("RECOMM_STATUS"),
    PLAYBACK("PLAYBACK"),
    NETFLIX("NETFLIX"), 
    SSO("SSO"), 
    INAPP("INAPP"), 
    D2P("D2P"), 
    SUBSCRIPTIONS("SUBSCRIPTIONS"), 
    COMMERCIAL_OFFER("COMMERCIAL_OFFER"), 
    AMAZON("AMAZON"), 
    UPDATE("UPDATE"), 
    FEATURE_TOGGLES("FEATURE_TOGGLES"),
    FEATURE_TOGGLES_BY_DEVICE("FEATURE_TOGGLES_BY_DEVICE"),
    BINGE_WATCHING("BINGE_WATCHING"),
    AUTH("AUTH"),
    AURA("AURA"),
    /**
     * Enum.valueOf matches constant names, not these strings. valueOf("DIAL") returns DIAL, while
     * valueOf("DIAL_DEVICES") throws IllegalArgumentException, so turning a written string back
     * into a constant would take a search over values().
     */
    DIAL("DIAL_DEVICES"),
    BFF("BFF"),
    MAIL("MAIL"),
    EPG("EPG"),
    DRMISSUERS("DRM_ISSUERS_URL_BY_DEVICE"),
    UNIQUE_PROFILE_DEVICES("UNIQUE_PROFILE_DEVICES"),
    MY_TV("MY_TV"),
    GRAPHENE("GRAPHENE"),
    CURRENCY_FORMAT("CURRENCY_FORMAT"),
    THIRD_PARTY("THIRD_PARTY"),
    PROFILES("PROFILES"),
    HOME_BLOCKING("HOME_BLOCKING"),
    USER_SETTINGS("USER_SETTINGS"),
    PLAYLISTS("PLAYLISTS"),
    BRAND("BRAND");

    private String value;
    KeyValuesGroup(String value) {
        this.value = value;
    }
    public String value() {
        return value;
    }
    @Override
    public String toString() {
        return value();
    }

}
