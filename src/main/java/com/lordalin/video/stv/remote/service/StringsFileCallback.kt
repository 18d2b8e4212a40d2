/*
 * Turns the outcome of a strings-file request into a ServiceResult and resumes the suspended
 * coroutine with it. ServiceCallback decides which of the two handlers runs.
 */
package com.lordalin.video.stv.remote.service

import com.lordalin.video.stv.strings.callback.ServiceCallback
import com.lordalin.video.stv.strings.callback.ServiceResult
import com.lordalin.video.stv.strings.model.ErrorResponse
import com.lordalin.video.stv.strings.model.StringResources
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Receives and handles a [StringResources] instance from the
 * [StringsRemote] object.
 *
 * @param continuation The coroutine object to resume when
 * the request finishes.
 */
internal class StringsFileCallback(
    private val continuation: Continuation<ServiceResult>
) : ServiceCallback<StringResources>() {

    private val NOT_FOUND_CODE = 404

    override fun onSuccess(response: StringResources) {
        continuation.resume(ServiceResult.OnStringsFileReceived(response))
    }

    override fun onError(errorResponse: ErrorResponse) {
        // Only HTTP 404 maps to NOT_FOUND. Any other code becomes OTHER, including the -1 that
        // ServiceCallback passes on a network failure.
        val cause = if (errorResponse.code == NOT_FOUND_CODE) {
            ServiceResult.ErrorType.NOT_FOUND

        } else {
            ServiceResult.ErrorType.OTHER
        }

        continuation.resume(ServiceResult.OnErrorReceived(cause))
    }
}
