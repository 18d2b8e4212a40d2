/*
 * Lists program kinds a catalog item can carry, coded 0 to 12 in declaration order; fromInt
 * returns the constant whose code matches exactly and UNKNOWN for anything outside that range,
 * e.g. 13 or -1.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### ProgramType a catalog item can be of one of these program types
 */
public enum ProgramType {

	UNKNOWN(0),

	MSEPG_MOVIE(1),

	MSEPG_SERIES(2),

	MSEPG_KIDS(3),

	MSEPG_NEWS(4),

	MSEPG_SPORTS(5),

	MSEPG_SPECIAL(6),

	MSEPG_MINISERIES(7),

	MSEPG_SHORTFILM(8),

	MSTV_VOD_HDTV(9),

	MSEPG_IsProgramDummy(10),

	MSEPG_PaidProgramming(11),

	MSEPG_LimitedSeries(12);

	public final int value;

	private ProgramType(int value) {
		this.value = value;
	}

	public static ProgramType fromInt(int value) {
		for (ProgramType type : ProgramType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return ProgramType.UNKNOWN;
	}

	public int value() {
		return value;
	}

}
