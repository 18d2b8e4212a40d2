package com.lordalin.video.stv.mock.model

import ar.onvideo.R

/**
 * Map of mocked responses, associating API names with their corresponding
 * response data.
 */
val mockResponses = mapOf(
    "PlaybackHeartBeat" to MockResponseModel(jsonPath = R.raw.http_heartbeat_ok_response_mock),
)
