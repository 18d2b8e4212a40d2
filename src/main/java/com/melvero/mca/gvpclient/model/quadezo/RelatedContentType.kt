/*
 * Names the kinds of related content. Each entry's string is kept private and read through
 * value(), and strings resolve back to entries with UNKNOWN as the fallback.
 */
package com.melvero.mca.gvpclient.model.quadezo

import app.util.matchesIgnoreCase

enum class RelatedContentType(private val value: String) {
	UNKNOWN("Unknown"),
	MEDIA("Media"),
	ACTOR("Actor"),
	DIRECTOR("Director"),
	SUBTITLE("Subtitle"),
	THUMBNAIL("Thumbnail");

	fun value(): String = value

	companion object {
		fun fromString(value: String?): RelatedContentType {
			for (type in values()) {
				if (value matchesIgnoreCase type.value) return type
			}
			return UNKNOWN
		}
	}
}
