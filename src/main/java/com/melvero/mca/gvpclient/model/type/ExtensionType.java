/*
 * Maps extension kind codes 0 to 2 to constants. fromInt compares each constant's code in turn and
 * returns UNKNOWN (0) for anything else, such as -1.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ExtensionType {
    UNKNOWN(0),
    PERSONAL_CONTENT(1),
    RECOMM_PAGE(2),
    ;

    private final int value;


    ExtensionType(int type) {
        this.value = type;
    }


    public static ExtensionType fromInt(int value) {
        for(ExtensionType type : ExtensionType.values()) {
            if(type.value() == value) {
                return type;
            }
        }
       return UNKNOWN;
    }

    public int value(){
        return value;
    }
}
