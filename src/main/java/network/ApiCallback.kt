package network

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sorts the outcome of a bot call: a successful response with a body goes to onSuccess, one
 * without a body to onEmpty, an unsuccessful response to onError, and a call that got no response
 * to onError with null. onError passes on to onFailure unless overridden.
 */
abstract class ApiCallback<T> : Callback<T> {

    open fun onSuccess(response: Response<T>) {}

    open fun onEmpty() {}

    open fun onError(response: Response<T>?) = onFailure(response)

    open fun onFailure(response: Response<T>?) {}

    override fun onResponse(call: Call<T>, response: Response<T>) = when {
        !response.isSuccessful -> onError(response)
        response.body() == null -> onEmpty()
        else -> onSuccess(response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) = onError(null)
}
