/*
 * Fetches data for a list of pids through the subclass's fetchPids. When pagination applies, the
 * list is split into pageSize chunks and the ArrayList contents of each chunk's response are
 * concatenated. updatePids must be called before getData, since pidsList is lateinit. getData
 * stops at the first failing chunk and returns that failure. makeRequest maps HTTP errors, failed
 * body status codes and the caught connection exceptions to Failure values.
 */
package app.paging

import app.error.ApiException
import retrofit2.Response
import catalog.search2.QuadezoConstants
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.common.getException
import com.melvero.mca.gvpclient.model.common.isStatusCodeSuccess
import exception.GVPSocketTimeoutException
import exception.MaxRetriesConnectionException
import exception.NoConnectionException
import java.io.IOException

abstract class BasePidsRequest<T> {
    /**
     * Reading this before updatePids has been called throws UninitializedPropertyAccessException.
     */
    lateinit var pidsList: List<String>
    /**
     * Accumulator across chunks; it is replaced by the first chunk of each paginated run.
     */
    lateinit var basePidsResponse: BaseResponse<T>

    open val pageSize: Int = QuadezoConstants.PIDS_PAGE_SIZE
    open val isPaginationEnabled = true

    fun getPids() = pidsList

    /**
     * Merging happens only when both contents are ArrayLists; otherwise the new response's content
     * is not added.
     */
    private fun appendResponse(response: BaseResponse<T>) {
        if (!this::basePidsResponse.isInitialized) {
            this.basePidsResponse = response
        } else if (response.content is ArrayList<*> && this.basePidsResponse.content is ArrayList<*>) {
            val listA = (this.basePidsResponse.content as ArrayList<T>)
            val listB = (response.content as ArrayList<T>)
            listA.addAll(listB)
        }
    }

    suspend fun getData(): app.tuple.Result<ApiException, BaseResponse<T>> {
        if (!shouldPaginate()) {
            return makeRequest(getPids())
        } else {
            val chunkedPidsList = chunkPids()
            for ((index, pids) in chunkedPidsList.withIndex()) {
                val response = makeRequest(pids)
                if (response is app.tuple.Result.Success) {
                    // Assigning at index 0 replaces any previous run's result, so calling getData
                    // again doesn't append onto stale data.
                    if (index == 0) basePidsResponse = response.value else appendResponse(response.value)
                } else {
                    return response
                }
            }
            return app.tuple.Result.success(basePidsResponse)
        }
    }

    /**
     * Uses >=, so with pageSize 50, exactly 50 pids still take the chunked path as a single chunk,
     * while 49 pids go through one direct request.
     */
    fun shouldPaginate() = getPids().size >= pageSize && isPaginationEnabled

    internal suspend fun makeRequest(pids: List<String>): app.tuple.Result<ApiException, BaseResponse<T>> {
        return try {
            val apiResponse = fetchPids(pids = pids)
            if (apiResponse.isSuccessful()) {
                apiResponse.body()?.let { body ->
                    if (body.isStatusCodeSuccess()) {
                        app.tuple.Result.Success(body)
                    } else {
                        app.tuple.Result.Failure(body.getException())
                    }
                } ?: app.tuple.Result.Failure(ApiException("makeRequest with empty Body"))
            } else {
                app.tuple.Result.Failure(ApiException("Request not successful ${apiResponse.code()} - ${apiResponse.errorBody()}"))
            }
        } catch (ex: NoConnectionException) {
            app.tuple.Result.Failure(
                ApiException(ex.localizedMessage ?: "Request not successful - NoConnectionException",
                    ex)
            )
        } catch (ex: MaxRetriesConnectionException) {
            app.tuple.Result.Failure(
                ApiException(ex.localizedMessage ?: "Request not successful - MaxRetriesConnectionException",
                    ex)
            )
        } catch (ex: GVPSocketTimeoutException) {
            app.tuple.Result.Failure(
                ApiException(ex.localizedMessage ?: "Request not successful - GVPSocketTimeoutException",
                    ex)
            )
        } catch (ex: IOException) {
            app.tuple.Result.Failure(ApiException(ex.localizedMessage ?: "Request not successful - IOException"))
        }
    }

    abstract suspend fun fetchPids(pids: List<String>): Response<BaseResponse<T>>

    fun updatePids(pids: List<String>) {
        this.pidsList = pids
    }

    /**
     * For example, 120 pids with pageSize 50 give chunks of 50, 50 and 20.
     */
    fun chunkPids() = getPids().chunked(pageSize)
}
