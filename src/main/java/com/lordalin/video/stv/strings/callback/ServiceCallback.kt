/*
 * Adapts Retrofit's callback into two hooks: subclasses get either a non-null body through
 * onSuccess or an ErrorResponse through onError, with each outcome logged first.
 */
package com.lordalin.video.stv.strings.callback

import com.lordalin.video.stv.helper.Logger
import com.lordalin.video.stv.strings.model.ErrorResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal abstract class ServiceCallback<T> : Callback<T> {

    companion object {
        /** Tag used on log statements. */
        private const val TAG = "ServiceCallback"
    }

    /**
     * Transport failures carry no HTTP status, so code -1 marks them.
     */
    final override fun onFailure(call: Call<T>, t: Throwable) {
        Logger.log(TAG, "[onFailure] Cause: $t")
        onError(ErrorResponse(code = -1))
    }

    final override fun onResponse(call: Call<T>, response: Response<T>) {
        Logger.log(TAG, "[onResponse] Request successful? ${response.isSuccessful}. " +
                "Canceled? ${call.isCanceled}. HTTP Code:  ${response.code()}. " +
                "URL: ${call.request().url.toUrl()}")

        // Only exactly 200 counts as success; a 204 or any other 2xx still goes to onError with
        // its status code.
        if (response.code() != 200) {
            onError(ErrorResponse(
                error = response.message().toString(),
                code = response.code()
            ))

        } else {
            val body = response.body()

            // A 200 with an empty body reaches onError with code 200, so subclasses never see a
            // null body.
            if (body != null) {
                onSuccess(body)

            } else {
                onError(ErrorResponse(
                    code = response.code()
                ))
            }
        }
    }

    abstract fun onSuccess(response: T)

    abstract fun onError(errorResponse: ErrorResponse)
}
