/*
 * Maps integer playback-right codes 0 to 3 to constants; fromInt falls back to NONE for any other
 * code, so an unrecognised code such as 4 reads as NONE rather than failing.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### PlaybackRightType
 */
public enum PlaybackRightType {

	NONE(0), SD(1), HD(2), FULLHD(3);

	private final int value;

	private PlaybackRightType(int value) {
		this.value = value;
	}

	public static PlaybackRightType fromInt(int value) {
		for (PlaybackRightType type : PlaybackRightType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return PlaybackRightType.NONE;
	}

	public int value() {
		return value;
	}

}
