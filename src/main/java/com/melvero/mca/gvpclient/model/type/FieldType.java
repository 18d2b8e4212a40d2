/*
 * Maps field-kind codes to constants. Only 0 and 3 are defined, so fromInt returns UNKNOWN for 1,
 * 2 and every other code.
 */
package com.melvero.mca.gvpclient.model.type;

public enum FieldType {
    UNKNOWN(0),
    PASSWORD(3);

    private final int value;

    FieldType(int value) {
        this.value = value;
    }

    public static FieldType fromInt(int value) {
        for(FieldType type : FieldType.values()) {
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
