/*
 * Maps menu codes -1 to 1 to constants. fromInt returns UNKNOWN (-1) for any other code, so 2 and
 * -1 yield the same constant.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MenuType {
    UNKNOWN(-1),
    DRAWER(0),
    HOME(1),
    ;

    private final int value;

    MenuType(int value) {
        this.value = value;
    }

    public static MenuType fromInt(int value) {
        for(MenuType type : MenuType.values()) {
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
