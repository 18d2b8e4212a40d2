/*
 * Maps integer tag codes 0 to 8 to constants; fromInt scans all constants and returns UNKNOWN when
 * no code matches exactly, e.g. 9.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### TagType
 * 
 */
public enum TagType {

	UNKNOWN(0),
	STARS(1),
	FAVORITE(2),
	WATCHED(3),
	WISHLIST(4),
	LOCKED(5),
	COMPLETED(6),
	FOLLOW(7),
	HIDDEN(8);

	public final int value;

	private TagType(int value) {
		this.value = value;
	}

	public static TagType fromInt(int value) {
		for (TagType type : TagType.values()) {
			if (type.value() == value) {
				return type;
			}
		}
		return TagType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
