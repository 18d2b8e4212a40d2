/*
 * Names the stream compatibility types with their service strings and numeric codes; the codes run
 * from 0 to 6 in declaration order.
 */
package com.melvero.mca.gvpclient.model.quadezo;

public enum QuadezoCompatibilityType {

    LEGACY("Legacy", 0),
    PARENT_AUTO("ParentAuto", 1),
    PARENT_DASH("ParentDASH", 2),
    PARENT_AUTO_DASH("ParentAutoDASH", 3),
    CLONED_FROM_AUTO("ClonedFromAuto", 4),
    SS_FROM_DASH("SSFromDASH", 5),
    CLONED_FROM_AUTO_DASH("ClonedFromAutoDASH", 6);

    private final String value;
    private final int valueInt;

    QuadezoCompatibilityType(String value, int num) {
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
     * Matching is exact and case-sensitive: "ParentDASH" gives PARENT_DASH (code 2), while
     * "parentdash" or null falls back to the first constant, LEGACY.
     */
    public static QuadezoCompatibilityType fromString(String value) {
        QuadezoCompatibilityType ret = values()[0];
        try {
            for (QuadezoCompatibilityType t : QuadezoCompatibilityType.values()) {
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
