/*
 * Fetches API results page by page through the subclass's fetchPage and merges them into one
 * response. requestFirstPage clears the merged state and offset, then follows further pages for as
 * long as the content reports more. requestFromOffset clears the merged state and fetches only the
 * page at the given offset. The offset and combined response are mutable state shared across
 * calls, so each entry point resets them before fetching. Non-success HTTP codes, failed body
 * status codes and the caught connection exceptions come back as Failure values carrying an
 * ApiException.
 */
package app.paging

import app.error.ApiException
import retrofit2.Response
import com.melvero.mca.gvpclient.model.common.BasePaginatedContentInterface
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.common.getException
import com.melvero.mca.gvpclient.model.common.isStatusCodeSuccess
import exception.GVPSocketTimeoutException
import exception.MaxRetriesConnectionException
import exception.NoConnectionException
import java.io.IOException
import java.io.UnsupportedEncodingException

abstract class BasePaginatedRequest<T> {

    /**
     * Holds the first successful body of the current run; items from later pages are appended into
     * its content, so that same object is what gets returned.
     */
    private var combinedResponse: BaseResponse<T>? = null
    /**
     * Renames the JVM accessors so the generated getter doesn't clash with the explicit getOffset
     * below.
     */
    @get:JvmName("offsetValue") @set:JvmName("offsetValue")
    protected var offset = 0

    fun getOffset(): Int {
        return this.offset
    }

    suspend fun requestFirstPage(): app.tuple.Result<ApiException, BaseResponse<T>> {
        this.combinedResponse = null
        this.offset = 0
        return makeRequestPaginated()
    }

    suspend fun requestFromOffset(offset: Int): app.tuple.Result<ApiException, BaseResponse<T>> {
        this.combinedResponse = null
        this.offset = offset
        return makeRequestPaginated(false)
    }

    /**
     * When nothing has been accumulated yet, the response itself becomes the accumulator;
     * otherwise only its items are appended. Both contents must implement
     * BasePaginatedContentInterface for the casts to succeed.
     */
    private fun mergeResponse(response: BaseResponse<T>) {
        combinedResponse
            ?.let {
                (it.content as BasePaginatedContentInterface<T>).items.addAll((response.content as BasePaginatedContentInterface<T>).items)
            } ?: kotlin.run {
            combinedResponse = response
        }
    }

    // Requests pages one after another while auto-pagination is on, accumulating their items
    internal suspend fun makeRequestPaginated(isAutoPaginateEnabled: Boolean = true): app.tuple.Result<ApiException, BaseResponse<T>> {
        // Each further page is fetched by recursing with the default auto-pagination flag, so the
        // recursion depth grows by one per page.
        return try {
            val apiResponse = fetchPage()
            if (!apiResponse.isSuccessful()) {
                return app.tuple.Result.Failure(ApiException("Request not successful ${apiResponse.code()} - ${apiResponse.message()}"))
            }
            apiResponse.body()?.let {
                if (!it.isStatusCodeSuccess()) {
                    return@let app.tuple.Result.Failure(it.getException())
                }
                mergeResponse(it)

                val baseQuadezoContent = it.content as BasePaginatedContentInterface<T>?
                if (isAutoPaginateEnabled && baseQuadezoContent?.hasToPaginate(offset) == true) {
                    offset += baseQuadezoContent.limit
                    return@let makeRequestPaginated()
                }

                // On success this returns the accumulated response, not the last page's body.
                combinedResponse?.let { combined -> app.tuple.Result.Success(combined) } ?: app.tuple.Result.failure(
                    ApiException("quadezoBasePaginatedResponse is null"))
            } ?: app.tuple.Result.Failure(ApiException("Response with empty Body"))
        } catch (ex: NoConnectionException) {
            return app.tuple.Result.Failure(
                ApiException(ex.localizedMessage ?: "Request not successful - NoNetworkException",
                    ex)
            )
        } catch (ex: MaxRetriesConnectionException) {
            return app.tuple.Result.Failure(
                ApiException(ex.localizedMessage ?: "Request not successful - MaxRetriesConnectionException",
                    ex)
            )
        } catch (ex: GVPSocketTimeoutException) {
            return app.tuple.Result.Failure(
                ApiException(ex.localizedMessage ?: "Request not successful - GVPSocketTimeoutException",
                    ex)
            )
        } catch (ex: IOException) {
            return app.tuple.Result.Failure(ApiException(ex.localizedMessage ?: "Request not successful - IOException"))
        }
    }

    @Throws(UnsupportedEncodingException::class)
    abstract suspend fun fetchPage(): Response<BaseResponse<T>>
}
