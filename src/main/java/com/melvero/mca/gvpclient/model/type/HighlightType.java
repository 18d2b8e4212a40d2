/*
 * Maps highlight codes 0 to 2 to constants. fromInt returns UNKNOWN (0) when a code such as 3
 * matches none.
 */
package com.melvero.mca.gvpclient.model.type;

public enum HighlightType {
    UNKNOWN(0),
    RECOMMENDED(1),
    TRENDING(2),
    ;

    private int value;

    HighlightType(int value) {
        this.value = value;
    }

    public static HighlightType fromInt(int value) {
        for(HighlightType type : HighlightType.values()) {
            if(type.value() == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    public int value(){return value;}
}
