/*
 * Converts integer role codes 0 to 6 to constants through a linear search in fromInt, with UNKNOWN
 * returned for any code outside that set.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### RoleType
 */
public enum RoleType {

	UNKNOWN(0),
	MISCSTAFF(1),
	DIRECTOR(2),
	ACTOR(3),
	PRODUCER(4),
	WRITER(5),
	COMPOSER(6);

	public final int value;

	private RoleType(int value) {
		this.value = value;
	}

	public static RoleType fromInt(int value) {
		for (RoleType type : RoleType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return RoleType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
