/*
 * Reads the DEFAULTSETTINGS block. Home autoplay as a user setting is false when absent, and the
 * home cache timestamps are kept as an unparsed string.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class GlobalDefaultSettings(

	@field:JsonProperty("HOME_AUTOPLAY_USR_SETTING")
	var isHomeAutoplayUserSetting: Boolean = false,

	@field:JsonProperty("HOME_CACHE_TIMESTAMPS")
	var homeCacheTimestamps: String? = null

)
