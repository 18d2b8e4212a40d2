package com.lordalin.video.stv.remote.service

import com.lordalin.video.stv.strings.callback.ServiceCallback
import com.lordalin.video.stv.strings.model.ErrorResponse
import com.lordalin.video.stv.strings.model.StringsFileVersion
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Receives and handles a [StringsFileVersion] instance from the
 * [StringsRemote] object.
 *
 * @param continuation The coroutine object to resume when
 * the request finishes.
 */
internal class VersionCallback(
    private val continuation: Continuation<Long>
) : ServiceCallback<StringsFileVersion>() {

    override fun onSuccess(response: StringsFileVersion) {
        continuation.resume(response.version)
    }

    override fun onError(errorResponse: ErrorResponse) {
        // Any failure resumes with -1 instead of throwing, so callers must treat -1 as "no
        // version" and not as a revision.
        continuation.resume(-1)
    }
}
