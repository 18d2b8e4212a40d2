/*
 * Maps catalog kind codes 0 to 3 to constants. fromInt falls back to ANY (0) on any unmatched
 * code, so an unknown code and code 0 give the same result.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CatalogType {
    ANY(0),
    SUBSCRIPTION(1),
    TRANSACTIONAL(2),
    FULLSUBSCRIPTION(3),
    ;

    public final int value;

    CatalogType(int value) {
        this.value = value;
    }

    public static CatalogType fromInt(int value) {
        for(CatalogType type : CatalogType.values()) {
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
