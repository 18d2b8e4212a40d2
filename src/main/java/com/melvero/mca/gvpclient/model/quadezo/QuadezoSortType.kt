/*
 * Lists the sort orders, each with the string it carries, plus a lookup from a string back to an
 * entry.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.matchesIgnoreCase

enum class QuadezoSortType(val value: String) {
	DEFAULT(""),

	TITLE("TITLE"),
	START_DATE("DateStart"),
	STATUS_DATE("STATUSDATE"),
	RELEASE_DATE("RELEASE_DATE"),
	AVAILABLE_FROM_UTC("AVAILABLE_FROM_UTC"),
	AVAILABLE_UNTIL_UTC("AVAILABLE_UNTIL_UTC"),

	AVERAGE_RATING("AVERAGE_RATING"),
	PROMOTIONAL_RATING("PROMOTIONALRATING"),

	EPISODE_ORDER("episodeNumber"),
	SEASON_ORDER("seasonNumber"),
	VIEWS("VIEWS"),
	RELEVANCE("TOTAL_VOTES"),
	CONTENT_ORDER("CONTENT_ORDER"),
	DURATION("DURATION"),
	PERSONAL("PERSONAL");

	companion object {
		fun fromString(value: String?): QuadezoSortType {
			// Checks entries in declaration order and returns the first whose value matches, so
			// the result is DEFAULT when nothing matches and never null.
			for (type in values()) {
				if (value matchesIgnoreCase type.value) return type
			}
			return DEFAULT
		}
	}
}
