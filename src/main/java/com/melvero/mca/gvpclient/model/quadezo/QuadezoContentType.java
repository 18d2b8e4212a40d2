/*
 * Maps the three-letter type codes used in service ids to content types, and maps the client's
 * CatalogItemType back to them, with NONE as the default in both directions.
 */
package com.melvero.mca.gvpclient.model.quadezo;

import com.melvero.mca.gvpclient.model.type.CatalogItemType;

/*
 * This class represent the possible types of IDs returned by QuadeZo
 */
public enum QuadezoContentType {

    NONE(""),
    MOVIE("MOV"),
    SEASON("SEA"),
    EPISODE("EPI"),
    LIVESCHEDULE("LSC"),
    LIVESERIE("LSE"),
    LIVECHANNEL("LCH"),
    TRAILER("TRL"),
    SUBSCRIPTION("SUB"),
    PRODUCT("PRO"),
    MIBCHANNEL("CHA"),
    GENRE("GEN"),
    LIVEPROGRAM("LPR"),
    LIVEEPISODE("LEP"),
    PERSON("PER"),
    CONTENTLINK("LNK"),
    SERIE("SER"),
    MEDIA("MED"),
    SONG("SNG"),
    ALBUM("ALB"),
    GAME("GAM"),
    DISTRIBUTOR("DIS"),
    LIVESERIES("LSE"),
    ARTIST("ATI"),
    AGERATING("AGE");

    public final String value;

    QuadezoContentType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the code exactly and case-sensitively; null or unknown codes give NONE. "LSE" is
     * shared by LIVESERIE and LIVESERIES, and the loop stops at the first match, so it always
     * yields LIVESERIE.
     */
    public static QuadezoContentType fromString(String value) {
        QuadezoContentType ret = values()[0]; // Default value = values()[0]
        try {
            for (QuadezoContentType t : QuadezoContentType.values()) {
                if (t.value().equals(value)) {
                    ret = t;
                    break;
                }
            }
        } catch (Exception e) {
            ret = values()[0];
        }

        return ret;
    }

    public static QuadezoContentType fromCatalogItemType(CatalogItemType type) {
        // Switching on a null type throws NullPointerException.
        switch (type) {
            case MOVIE:
                return QuadezoContentType.MOVIE;
            case SERIE:
                return QuadezoContentType.SERIE;
            case LIVECHANNEL:
                return QuadezoContentType.LIVECHANNEL;
            case LIVEPROGRAM:
                // A live program maps to the live schedule code "LSC", not to LIVEPROGRAM.
                return QuadezoContentType.LIVESCHEDULE;
            case SEASON:
                return QuadezoContentType.SEASON;
            case EPISODE:
                return QuadezoContentType.EPISODE;
            case GENRE:
                return QuadezoContentType.GENRE;
            case PERSON:
                return QuadezoContentType.PERSON;
            // All three subscription kinds collapse into the single SUBSCRIPTION code.
            case SUBSCRIPTION:
            case LIVESUBSCRIPTION:
            case VOD_SUBSCRIPTION:
                return QuadezoContentType.SUBSCRIPTION;
            default:
                return QuadezoContentType.NONE;
        }
    }

}
