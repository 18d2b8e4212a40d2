/*
 * Names the DRM schemes with their service strings and numeric codes; the codes run from 0 to 6 in
 * declaration order.
 */
package com.melvero.mca.gvpclient.model.quadezo;

public enum QuadezoDrmType {

    UNKNOWN("Unknown", 0),
    WIDEVINE("Widevine", 1),
    PLAY_READY("PlayReady", 2),
    AES("AES", 3),
    DASH("Dash", 4),
    PR_ENVELOPE("PREnvelope", 5),
    FAIR_PLAY("FairPlay", 6);

    private final String value;
    private final int valueInt;

    QuadezoDrmType(String value, int num) {
        this.value = value;
        this.valueInt = num;
    }

    public String value() {
        return value;
    }

    public int getIntValue() {
        return valueInt;
    }

    /**
     * Matches the service string exactly and case-sensitively: "AES" gives AES, but "aes", null or
     * any other text gives UNKNOWN.
     */
    public static QuadezoDrmType fromString(String value) {
        QuadezoDrmType ret = values()[0];
        try {
            for (QuadezoDrmType t : QuadezoDrmType.values()) {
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

}
