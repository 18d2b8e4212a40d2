/*
 * Maps search-field codes 0 to 4 to constants. fromInt checks every constant and returns UNKNOWN
 * (0) when the code matches none.
 */
package com.melvero.mca.gvpclient.model.type;

public enum MovieSearchType {
	UNKNOWN(0),
	ALLFIELDS(1),
	TITLE(2),
	PERSON(3),
	GENRE(4),
	;
	
	private final int value;
	
	MovieSearchType(int value) {
		this.value = value;
	}
	
	public static MovieSearchType fromInt(int value) {
		for(MovieSearchType type : MovieSearchType.values()) {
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
