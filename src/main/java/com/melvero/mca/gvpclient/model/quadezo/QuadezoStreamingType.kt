/*
 * Pairs each streaming type's string with an int code taken from StreamType, and resolves a string
 * back to an entry, with NONE as the fallback.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.matchesIgnoreCase

import com.melvero.mca.gvpclient.model.type.StreamType

enum class QuadezoStreamingType(val value: String, val intValue: Int) {
	NONE("None", StreamType.UNKNOWN.value),
	DashWidevineHevc("DashWidevineHevc", StreamType.DASHEVC.value),
	DashWidevine("DashWidevine", StreamType.DASHAVC.value);

	companion object {
		@JvmStatic
		fun fromString(value: String?): QuadezoStreamingType {
			for (type in values()) {
				if (value matchesIgnoreCase type.value) return type
			}
			return NONE
		}
	}
}
