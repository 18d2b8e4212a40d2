/*
 * Maps an ApiException's throwableCode to a recording error string resource; unlisted codes fall
 * back to the unexpected-response message.
 */
package app.homezone

import ar.onvideo.R
import app.error.ApiException

fun ApiException.toRecordingErrorRes(): Int = when (throwableCode) {
    230111 -> R.string.recording_unknown_error
    230112 -> R.string.recording_not_allowed_to_schedule
    230113 -> R.string.recording_program_not_found
    230114 -> R.string.recording_web_service
    // No case exists for 230115, so that code also reaches the fallback.
    230116 -> R.string.not_implemented
    230117 -> R.string.recording_already_subscribed
    230118 -> R.string.recording_subscriber_quota_exceeded
    230119 -> R.string.recording_personal_limit_exceeded
    230120 -> R.string.unknown_stream_type
    230121 -> R.string.recordings_disabled_error
    else -> R.string.unexpected_recording_response
}
