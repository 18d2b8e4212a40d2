/*
 * Holds a user's account data parsed from JSON and answers PIN queries by scanning its PinStatus
 * list. Channel map id and filter start at the UNDEFINED constants, 0 and the empty string, and
 * keep them unless parsing assigns those keys. The raw Type code is exposed as a UserType through
 * getUserType.
 */
package com.melvero.mca.gvpclient.model;

import com.google.api.client.util.Key;
import com.melvero.mca.gvpclient.model.type.PinType;
import com.melvero.mca.gvpclient.model.type.UserType;

import java.util.List;

public class User {

    public static final long CHANNEL_MAP_ID_UNDEFINED = 0;

    public static final String CHANNEL_MAP_FILTER_UNDEFINED = "";

    @Key("AuraId")
    public String auraId;

    @Key("CanFilterSubscribedContents")
    public boolean canFilterSubscribedContents;

    @Key("ChannelMap")
    public long channelMap = CHANNEL_MAP_ID_UNDEFINED;

    @Key("ChannelMapFilter")
    public String channelMapFilter = CHANNEL_MAP_FILTER_UNDEFINED;

    @Key("CommercialOffer")
    public String commercialOffer;

    @Key("EWallet")
    public int eWallet;

    @Key("Email")
    public String email;

    @Key("FirstName")
    public String firstName;

    @Key("ID")
    public long id;

    @Key("LastName")
    public String lastName;

    @Key("MinimumAgeRating")
    public int minimumAgeRating;

    /**
     * Per-PIN-type status entries, matched by their numeric type in isEnabled and isFirstUse.
     */
    @Key("PinStatus")
    public List<PinStatus> pinStatus;

    @Key("PlaybackId")
    public String playbackId;

    /**
     * Boxed Integer, so unlike the int fields it can hold null when no value is assigned.
     */
    @Key("BlackoutTarget")
    public Integer blackoutTarget;

    @Key("VideoServiceInfo")
    public VideoServiceInfo videoServiceInfo;

    @Key("UserGroups")
    public List<String> userGroups;

    @Key("AdToken")
    public String adToken;
    @Key("PlatformId")
    public String platformId;

    @Key("SubscriptionsFilter")
    public String subscriptionsFilter;

    @Key("Type")
    public int type;

    public String getPlatformId() {
        return platformId;
    }

    public long getChannelMap() {
        return channelMap;
    }

    public String getChannelMapFilter() {
        return channelMapFilter;
    }

    public UserType getUserType() {
        return UserType.fromInt(type);
    }

    /**
     * Returns the isEnabled flag of the first PinStatus whose type equals pinType.value(). A null
     * pinType, a null list or no match all give false, and when one type has duplicate entries
     * only the first counts.
     */
    public boolean isEnabled(PinType pinType) {
        if (pinType != null && pinStatus != null) {
            for (PinStatus ps : pinStatus) {
                if (ps.type == pinType.value()) {
                    return ps.isEnabled;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isEnabled but returns the firstUse flag; null input or no match gives false.
     */
    public boolean isFirstUse(PinType pinType) {
        if (pinType != null && pinStatus != null) {
            for (PinStatus ps : pinStatus) {
                if (ps.type == pinType.value()) {
                    return ps.firstUse;
                }
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "User{" + "email='" + email + '\'' + ", id=" + id + ", firstName='" + firstName
                + '\'' + ", lastName='" + lastName + '\'' + ", minimumAgeRating="
                + minimumAgeRating + ", eWallet=" + eWallet + ", pinStatus=" + pinStatus + ", type="
                + type + ", commercialOffer='" + commercialOffer + '\''
                + ", canFilterSubscribedContents=" + canFilterSubscribedContents
                + ", subscriptionsFilter='" + subscriptionsFilter + '\'' + ", auraId='" + auraId
                + '\'' + ", playbackId='" + playbackId + '\'' + ", channelMapFilter='"
                + channelMapFilter + '\'' + ", channelMap=" + channelMap + '}';
    }
}
