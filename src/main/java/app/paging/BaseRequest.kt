/*
 * Turns one Retrofit call, supplied by a subclass through fetchResponse, into a Result. getData
 * makes the call once and sorts every outcome. A parsed body with a success status code becomes
 * Success. A non-success code, an empty body, a failed HTTP response or a connection exception
 * each becomes a Failure holding an ApiException.
 */
package app.paging

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.common.getException
import com.melvero.mca.gvpclient.model.common.isStatusCodeSuccess
import exception.GVPSocketTimeoutException
import exception.MaxRetriesConnectionException
import exception.NoConnectionException
import java.io.IOException
import java.io.UnsupportedEncodingException
import retrofit2.Response

abstract class BaseRequest<T> {

    suspend fun getData(): Result<ApiException, BaseResponse<T>> {
        var apiResponse: Response<BaseResponse<T>>
        try {
            apiResponse = fetchResponse()

            if (apiResponse.isSuccessful()) {
                // The return inside apply leaves getData directly. A null body skips the block and
                // falls through to the "empty Body" failure.
                apiResponse.body()?.apply {
                    return if (this.isStatusCodeSuccess()) {
                        Result.Success(this)
                    } else {
                        Result.Failure(this.getException())
                    }
                }
                return Result.Failure(ApiException("Response with empty Body"))
            }
            // Reached for any non-2xx HTTP code, and the message includes the code.
            return Result.Failure(ApiException("Request not successful ${apiResponse.code()} - ${apiResponse.errorBody()}"))
        } catch(e: NoConnectionException) {
            return Result.Failure(ApiException(e.localizedMessage ?: "Request not successful - NoConnectionException", e))
        } catch(e: MaxRetriesConnectionException) {
            return Result.Failure(ApiException(e.localizedMessage ?: "Request not successful - MaxRetriesConnectionException", e))
        } catch(e: GVPSocketTimeoutException) {
            return Result.Failure(ApiException(e.localizedMessage ?: "Request not successful - GVPSocketTimeoutException", e))
        } catch(e: IOException) {
            return Result.Failure(ApiException(e.localizedMessage ?: "Request not successful - IOException"))
        }
    }

    @Throws(UnsupportedEncodingException::class)
    abstract suspend fun fetchResponse(): Response<BaseResponse<T>>
}
