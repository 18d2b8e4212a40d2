/*
 * Names searchable fields with single-bit codes from 1 up to 16384, plus UNKNOWN at 0.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### SearchFieldType
 * 
 */
public enum SearchFieldType {
	
	UNKNOWN(0),
	TITLE(1),
	CAST(2),
	KEYWORDS(4),
	EXTRA_METADATA(8),
	IS_ADULT(16),
	AGE_RATING(32),
	T9TITLE(64),
	START_DATE(128),
	END_DATE(256),
	AVAILABILITY(512),
	GENRES(1024),
	CATALOG_ITEM_TYPE(2048),
	CATALOG_ITEM_ID(4096),
	QUALITY(8192),
	AUDIENCE(16384);

	private final int value;

	private SearchFieldType(int value) {
		this.value = value;
	}

	public static SearchFieldType fromInt(int value) {
		// Only an exact single-bit code matches, so a combined mask such as 3 (TITLE plus CAST)
		// returns UNKNOWN rather than either field.
		for (SearchFieldType type : SearchFieldType.values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return SearchFieldType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
