package com.lordalin.video.stv.strings.callback

import com.lordalin.video.stv.strings.model.StringResources

/**
 * Result of fetching an instance of [StringResources]
 * asynchronously.
 */
internal sealed class ServiceResult {
    /**
     * Result when we receive [StringResources], success response
     * from the endpoint.
     */
    data class OnStringsFileReceived internal constructor(val file: StringResources) : ServiceResult()

    /**
     * Result when we receive an error while fetching the
     * [StringResources].
     */
    data class OnErrorReceived internal constructor(val cause: ErrorType) : ServiceResult()

    /**
     * StringsFileCallback sets NOT_FOUND only for an HTTP 404; every other fetch failure maps to
     * OTHER.
     */
    enum class ErrorType {
        NOT_FOUND,
        PATH_ERROR,
        OTHER
    }
}
