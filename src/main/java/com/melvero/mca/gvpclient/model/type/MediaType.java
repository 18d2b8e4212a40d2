/*
 * Maps media kinds to codes. fromInt matches the numeric code and fromString matches the constant
 * name, and each returns UNKNOWN when nothing matches.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MediaType {
	UNKNOWN(0),
	MOVIE(1),
	TRAILER(2),
	TEASER(3),
	INTERVIEW(4),
	MAKINGOF(5),
	DOWNLOAD2PLAY(16),
	;
	
	public final int value;
	
	MediaType(int value) {
		this.value = value;
	}
	
	public static MediaType fromInt(int value) {
		for(MediaType type : MediaType.values()) {
			if(type.value() == value) {
				return type;
			}
		}
		return UNKNOWN;
	}

	public static MediaType fromString(String value) {
		if(value != null) {
			for (MediaType type : MediaType.values()) {
				// Lower-casing both sides makes the name match ignore case, so "Trailer" gives
				// TRAILER. A null value skips the loop.
				if (type.name().toLowerCase().equals(value.toLowerCase())) {
					return type;
				}
			}
		}
		return UNKNOWN;
	}

	public int value(){
		return value;
	}
}
