/*
 * Maps codes 0, 1 and 2 to playback kinds; there is no unknown constant, so fromInt returns
 * NonPlayback for any other code, e.g. -1 or 3.
 */
package com.melvero.mca.gvpclient.model.type;

/**
 * ###ENUMERATOR### PlaybackType
 */
public enum PlaybackType {
	NonPlayback(0), PlaybackRight(1), Both(2);

	private final int value;

	private PlaybackType(int value) {
		this.value = value;
	}

	public static PlaybackType fromInt(int value) {
		for (PlaybackType type : PlaybackType.values()) {
			if (type.value() == value) {
				return type;
			}
		}

		return PlaybackType.NonPlayback;
	}

	public int value() {
		return value;
	}
}
