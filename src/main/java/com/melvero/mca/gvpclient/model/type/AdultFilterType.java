/*
 * Wraps the single adult-filter code 3. fromInt returns NONADULTONLY for any input, because it is
 * both the only constant and the fallback.
 */
package com.melvero.mca.gvpclient.model.type;

public enum AdultFilterType {
    NONADULTONLY(3);

    private final int value;

    AdultFilterType(int value) {
        this.value = value;
    }

    public static AdultFilterType fromInt(int value) {
        for(AdultFilterType type : AdultFilterType.values()) {
            if(type.value() == value) {
                return type;
            }
        }
        return NONADULTONLY;
    }

    public int value(){
        return value;
    }
}
