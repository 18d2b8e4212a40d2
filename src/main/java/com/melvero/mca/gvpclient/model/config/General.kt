/*
 * Holds the GENERAL config block and derives a usable cache-invalidation period from it. Jackson
 * fills the mutable fields by their upper-case JSON keys and keeps the defaults for missing keys.
 * The extension property below then checks the raw minutes value against these constants before it
 * is used.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.HashMap

/**
 * Marks numeric keys absent from the JSON; it also fails the 10..60 range check, so the getter
 * returns the default.
 */
const val UNDEFINED = -1
const val MINIMUM_INVALIDATE_CACHE_MINUTES = 10
const val MINUTES_IN_HOUR = 60
const val DEFAULT_INVALIDATE_CACHE_MINUTES = 30

@JsonIgnoreProperties(ignoreUnknown = true)
class General(

	@field:JsonProperty("GENRE_CHILDREN_ID")
	var genreChildrenId: Int = UNDEFINED,

	@field:JsonProperty("THUMBBOX_URL")
	var thumboxUrl: String? = null,

	@field:JsonProperty("DEFAULT_ORDERINGS")
	var defaultOrdering: DefaultOrdering? = null,

	@field:JsonProperty("SPOTLIGHT_HTTP_URL")
	var spotlightHttpUrl: String? = null,

	@field:JsonProperty("SPOTLIGHT_HTTPS_URL")
	var spotlightHttpsUrl: String? = null,

	@field:JsonProperty("PC_CLIENT_URL")
	var webClient: String? = null,

	@field:JsonProperty("INVALIDATE_CACHE_MINUTES")
	var invalidateCacheMinutes: Int = UNDEFINED,

	@field:JsonProperty("COL_IMAGE_URL")
	var onlineChannelUrl: HashMap<String,String>? = null,

	@field:JsonProperty("COL_URL")
	var onlineChannelLink: HashMap<String,String>? = null,

	@field:JsonProperty("USE_VSPP_DASH")
	var useVSPPDash: Boolean = true,

	@field:JsonProperty("PAYMENTS_URL")
	var paymentsUrl: HashMap<String, String>?= null,

	@field:JsonProperty("CURRENCY_FORMAT")
	var currencyFormat: CurrencyFormat? = null

)

// Accepts only values between 10 and 60 minutes that divide an hour evenly; otherwise falls back to the default.
val General.validInvalidateCacheMinutesValue: Int
	get() =
		if (invalidateCacheMinutes != UNDEFINED && invalidateCacheMinutes in MINIMUM_INVALIDATE_CACHE_MINUTES..MINUTES_IN_HOUR && MINUTES_IN_HOUR % invalidateCacheMinutes == 0) {
			// For example, 15 or 20 is kept because 60 % 15 and 60 % 20 are both 0.
			invalidateCacheMinutes
		} else {
			// For example, 45 is in range but 60 % 45 is 15, and 5 or -1 lie below 10, so each of
			// these gives 30.
			DEFAULT_INVALIDATE_CACHE_MINUTES
		}
