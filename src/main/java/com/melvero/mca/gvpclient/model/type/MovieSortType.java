/*
 * Maps movie sort codes -2 to 17 to constants, and fromInt returns UNKNOWN (0) for anything
 * outside that range. IDENTITY (-1) and MANUAL_PLAYLIST_ONLY (-2) are real codes, not fallbacks.
 * TITLE here is 2, while CatalogSortType uses 1.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MovieSortType {
	MANUAL_PLAYLIST_ONLY(-2),
	IDENTITY(-1),
	UNKNOWN(0),
	RELEVANCE_SEARCH_ONLY(1),
	TITLE(2),
	RELEASE_DATE(3),
	EXPIRATION_DATE_RENTAL_ONLY(4),
	POPULARITY(5),
	EPISODE_ORDER(6),
	LAST_AVAILABLE(7),
    DATE(8),
    CATEGORY(9),
    TYPE(10),
    ACTOR(11),
    DIRECTOR(12),
    BEST_RATED(13),
    NO_SORTING(14),
    TITLE_DESC(15),
    DISTRIBUTOR(16),
    PRODUCER(17),
	;
	
	private final int value;
	
	MovieSortType(int value) {
		this.value = value;
	}
	
	public static MovieSortType fromInt(int value) {
		for(MovieSortType type : MovieSortType.values()) {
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
