/*
 * Event kinds keyed by camelCase wire strings; fromEventString matches them exactly and
 * case-sensitively, otherwise returning UNKNOWN.
 */
package com.melvero.mca.go.send2tv.models

enum class CastEventType (val value: String) {
    REQUEST_PIN("requestPin"),
    EXPIRED_PIN_REQUEST("expiredRequestPin"),
    READY("readyToCast"),
    AUDIOS("audios"),
    SUBTITLES("subtitles"),
    ERROR("error"),
    STREAM_PROGRESS("streamProgress"),
    SEEK_SUCCESS("seekSuccess"),
    UNKNOWN("unknown")
}
