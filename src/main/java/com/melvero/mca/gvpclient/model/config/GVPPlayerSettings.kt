/*
 * Maps the EVENTS, PLAYBACK, PLAYBACKLIVE and RESUME blocks of a JSON player config onto four
 * nullable settings objects, each left null when its block is absent.
 */
package com.melvero.mca.gvpclient.model.config

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class GVPPlayerSettings(

	@field:JsonProperty("EVENTS")
	var events: GVPPlayerEvents? = null,

	@field:JsonProperty("PLAYBACK")
	var playback: GVPPlayerPlayback? = null,

	@field:JsonProperty("PLAYBACKLIVE")
	var playbackLive: GVPPlayerPlaybackLive? = null,

	@field:JsonProperty("RESUME")
	var resume: GVPPlayerResume? = null

)
