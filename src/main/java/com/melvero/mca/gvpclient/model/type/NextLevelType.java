/*
 * Maps navigation-level codes 0 and 1 to CONTENTS and CATEGORIES. fromInt returns UNKNOWN (-1) for
 * any other code, such as 2.
 */
package com.melvero.mca.gvpclient.model.type;

public enum NextLevelType {
    UNKNOWN(-1),
    CONTENTS(0),
    CATEGORIES(1),
    ;

    private final int value;

    NextLevelType(int value) {
        this.value = value;
    }

    public static NextLevelType fromInt(int value) {
        for(NextLevelType type : NextLevelType.values()) {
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
