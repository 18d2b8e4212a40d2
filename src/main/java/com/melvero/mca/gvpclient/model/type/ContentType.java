/*
 * Maps content-kind codes 0 to 3 to constants. fromInt checks every constant and returns ANY (0)
 * when the code matches none, for example 7.
 */
package com.melvero.mca.gvpclient.model.type;

public enum ContentType {
    ANY(0),
    MOVIE(1),
    TV_SERIES(2),
    TRAILER(3),
    ;

    private final int value;


    ContentType(int type) {
        this.value = type;
    }


    public static ContentType fromInt(int value) {
        for(ContentType type : ContentType.values()) {
            if(type.value() == value) {
                return type;
            }
        }
       return ANY;
    }

    public int value(){
        return value;
    }
}
