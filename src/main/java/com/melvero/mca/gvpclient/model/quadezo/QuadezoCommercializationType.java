/*
 * Lists the commercialization types as the service spells them and maps incoming text to them
 * regardless of case, with UNKNOWN as the fallback.
 */
package com.melvero.mca.gvpclient.model.quadezo;

public enum QuadezoCommercializationType {

    UNKNOWN(""),
    CATCHUP("CATCHUP"),
    TVOD("TVOD"),
    SVOD("SVOD"),
    FREEVOD("FREEVOD"),
    EXTERNAL_CATCHUP("ExternalCATCHUP"),
    NETWORK_CATCHUP("NetworkCatchup"),
    TRANSPARENT_CATCHUP("TransparentCatchup");

    private final String type;

    private QuadezoCommercializationType(String type) {
        this.type = type;
    }

    public String value() {
        return type;
    }

    /**
     * Null or unmatched text gives UNKNOWN. Because both sides are lower-cased, "networkcatchup"
     * matches NETWORK_CATCHUP.
     */
    public static QuadezoCommercializationType fromString(String type) {
        QuadezoCommercializationType retVal = UNKNOWN;
        try {
            if(type != null){
                for (QuadezoCommercializationType t : QuadezoCommercializationType.values()) {
                    if (type.toLowerCase().equals(t.value().toLowerCase())) {
                        retVal = t;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            retVal = UNKNOWN;
        }

        return retVal;
    }

}
