/*
 * Lists catalog sort orders by numeric code. Codes 0 to 9 are contiguous, then the codes jump to
 * 20, 21 and 22. fromInt returns UNDEFINED (-1) for any code not listed, such as 10 or 19.
 */
package com.melvero.mca.gvpclient.model.type;

public enum CatalogSortType {
    UNDEFINED(-1),
    PROMOTED(0),
    TITLE(1),
    RELEASE_DATE(2),
    PUBLICATION_DATE(3),
    AVAILABILITY_DATE(4),
    POPULARITY(5),
    EDITORIAL_RATING(6),
    MOST_RATED(7),
    DURATION(8),
    LICENSE_AVAILABILITY_END(9),
    EPISODE_ORDER(20),
    SEASON_ORDER(21),
    RELEVANCE(22),
    ;

    public final int value;

    CatalogSortType(int value) {
        this.value = value;
    }

    public static CatalogSortType fromInt(int value) {
        for(CatalogSortType type : CatalogSortType.values()) {
            if(type.value() == value) {
                return type;
            }
        }
        return UNDEFINED;
    }

    public int value(){
        return value;
    }
}
