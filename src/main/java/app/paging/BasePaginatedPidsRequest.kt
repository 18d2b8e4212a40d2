/*
 * Fetches a subclass-supplied list of PIDs page by page and either merges everything into one
 * BaseResponse or streams each page through a Flow. getDataPaginated and getDataPaginatedFlow
 * decide whether to split the PIDs into batches of pageSize. They then call a recursive request
 * helper per batch. The helper advances the shared offset by the content's limit until
 * hasToPaginate reports no more pages. Instance state (offset, firstResponse, pidsResponse) is
 * reset before each run, so one instance should drive one run at a time.
 */
package app.paging

import app.error.ApiException
import exception.GVPSocketTimeoutException
import exception.MaxRetriesConnectionException
import exception.NoConnectionException
import app.tuple.Result
import retrofit2.Response
import catalog.search2.QuadezoConstants
import com.melvero.mca.gvpclient.model.common.BasePaginatedContentInterface
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.common.getException
import com.melvero.mca.gvpclient.model.common.isStatusCodeSuccess
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

abstract class BasePaginatedPidsRequest<T> {
    /**
     * Accumulator for a single PID list's pages: the first page is kept and later pages' items are
     * appended into it in place.
     */
    private var firstResponse : BaseResponse<T>? = null
    /**
     * Accumulator across PID batches; it is only assigned on the batched path of getDataPaginated.
     */
    private lateinit var pidsResponse: BaseResponse<T>
    /**
     * Readable from outside and by subclasses inside fetchPage; it is reset to 0 before each PID
     * list and grows by the content's limit after every page that still has to paginate.
     */
    var offset: Int = 0
        private set
    open val pageSize: Int = QuadezoConstants.DEFAULT_QUADEZO_PAGE_SIZE
    open val isPaginated: Boolean = true

    /**
     * Called once per page with the same PIDs; only offset changes between calls for one list.
     */
    abstract suspend fun fetchPage(pids:List<String>): Response<BaseResponse<T>>
    abstract fun getPids(): List<String>

    private fun mergeFirstResponse(quadezoBasePaginatedResponse: BaseResponse<T>) {
        if (firstResponse == null) {
            firstResponse = quadezoBasePaginatedResponse
        } else {
            // Both casts fail if the content is not BasePaginatedContentInterface. The addAll
            // needs items to be a mutable list at runtime.
            val firstContent = firstResponse?.content as BasePaginatedContentInterface<*>
            val newContent = quadezoBasePaginatedResponse.content as BasePaginatedContentInterface<*>
            @Suppress("UNCHECKED_CAST")
            (firstContent.items as MutableList<Any>).addAll(
                newContent.items as MutableList<Any>)
        }
    }

    /**
     * Unlike mergeFirstResponse, it silently skips appending when either content is not paginated
     * content.
     */
    private fun mergePidsResponse(quadezoBasePaginatedResponse: BaseResponse<T>) {
        if (!::pidsResponse.isInitialized) {
            pidsResponse = quadezoBasePaginatedResponse
        } else if (quadezoBasePaginatedResponse.content is BasePaginatedContentInterface<*> &&
            pidsResponse.content is BasePaginatedContentInterface<*>
        ) {
            @Suppress("UNCHECKED_CAST")
            ((pidsResponse.content as BasePaginatedContentInterface<*>).items as MutableList<Any?>).addAll(
                (quadezoBasePaginatedResponse.content as BasePaginatedContentInterface<*>).items)
        }
    }

    /**
     * Example with pageSize 20: 10 PIDs make one paged run; 45 PIDs make batches of 20, 20 and 5.
     * Each batch's merged result is folded into pidsResponse, and the first failure aborts the
     * rest.
     */
    suspend fun getDataPaginated(): Result<ApiException, BaseResponse<T>> {
        if (!shouldPaginate()) {
            firstResponse = null
            offset = 0

            return makeRequestPaginated(getPids())
        }

        // firstResponse and offset are cleared per batch, so pages of one batch never leak into
        // the next batch's accumulator.
        getPidBatches().forEachIndexed { index, batch ->
            firstResponse = null
            offset = 0

            val quadezoBasePaginatedRequest2Result = makeRequestPaginated(batch)
            when (quadezoBasePaginatedRequest2Result) {
                is Result.Failure -> return quadezoBasePaginatedRequest2Result
                is Result.Success -> {
                    if (index == 0) {
                        pidsResponse = quadezoBasePaginatedRequest2Result.value
                    } else {
                        mergePidsResponse(quadezoBasePaginatedRequest2Result.value)
                    }
                }
            }
        }

        return Result.success(pidsResponse)
    }

    /**
     * The reset happens when the Flow is created, not when it is collected. Inside the flow,
     * offset is cleared again before each batch.
     */
    fun getDataPaginatedFlow(): Flow<BaseResponse<T>> {
        firstResponse = null
        offset = 0

        return flow {
            if (!shouldPaginate()) {
                makeRequestPaginatedFlow(this, getPids())
            } else {
                getPidBatches().forEach {
                    offset = 0
                    makeRequestPaginatedFlow(this, it)
                }
            }
        }
    }

    /**
     * Exactly pageSize PIDs still counts as paginating and yields a single batch.
     */
    fun shouldPaginate(): Boolean {
        return getPids().size >= pageSize && isPaginated
    }

    internal suspend fun makeRequestPaginated(
        pids: List<String>
    ): Result<ApiException, BaseResponse<T>> {
        try {
            val apiRequestResult = fetchPage(pids)
            if (!apiRequestResult.isSuccessful()) {
                return Result.Failure(
                    ApiException(
                        "Request not successful ${apiRequestResult.code()} - ${apiRequestResult.message()}"
                    )
                )
            }

            val quadezoBasePaginatedResponse = apiRequestResult.body() ?: return Result.Failure(
                ApiException("Response with empty Body")
            )

            if (!quadezoBasePaginatedResponse.isStatusCodeSuccess()) {
                return Result.Failure(quadezoBasePaginatedResponse.getException())
            }

            mergeFirstResponse(quadezoBasePaginatedResponse)

            // paginate
            val quadezoBasePaginatedContent = quadezoBasePaginatedResponse.content as BasePaginatedContentInterface<*>

            // When no further page is needed, the accumulated firstResponse, holding all pages'
            // items, is the result.
            if (!quadezoBasePaginatedContent.hasToPaginate(offset)) {
                return firstResponse?.let { Result.Success(it) }
                    ?: Result.failure(ApiException("quadezoBasePaginatedResponse is null"))
            }

            offset += quadezoBasePaginatedContent.limit

            // Recursion depth equals the number of pages for this PID list.
            return makeRequestPaginated(pids)

        } catch (e: NoConnectionException) {
            return Result.Failure(ApiException(e.localizedMessage ?: "Request not successful - NoConnectionException", e))
        } catch (e: MaxRetriesConnectionException) {
            return Result.Failure(ApiException(e.localizedMessage ?: "Request not successful - MaxRetriesConnectionException", e))
        } catch (e: GVPSocketTimeoutException) {
            return Result.Failure(ApiException(e.localizedMessage ?: "Request not successful - GVPSocketTimeoutException", e))
        } catch (e: IOException) {
            // This branch wraps the message only, without passing the IOException as cause.
            return Result.Failure(ApiException(e.localizedMessage ?: "Request not successful - IOException"))
        }
    }

    /**
     * Emits each page as it arrives instead of merging. Failures are thrown as ApiException, which
     * terminates the flow.
     */
    private suspend fun makeRequestPaginatedFlow(
        flowCollector: FlowCollector<BaseResponse<T>>,
        pids: List<String>
    ) {
        try {
            val apiRequestResult = fetchPage(pids)
            if (!apiRequestResult.isSuccessful()) {
                throw ApiException("Request not successful ${apiRequestResult.code()} - ${apiRequestResult.message()}")
            }

            // A null body ends this PID list quietly, with no emission and no error.
            val quadezoBasePaginatedResponse = apiRequestResult.body() ?: return

            if (!quadezoBasePaginatedResponse.isStatusCodeSuccess()) {
                throw quadezoBasePaginatedResponse.getException()
            }

            flowCollector.emit(quadezoBasePaginatedResponse)

            // paginate
            val quadezoBasePaginatedContent = quadezoBasePaginatedResponse.content as BasePaginatedContentInterface<*>

            // The next page is requested only after this one has been emitted, so collectors
            // receive pages in order.
            if (quadezoBasePaginatedContent.hasToPaginate(offset)) {
                offset += quadezoBasePaginatedContent.limit

                makeRequestPaginatedFlow(flowCollector, pids)
            }

        } catch (e: NoConnectionException) {
            throw ApiException(e.localizedMessage ?: "Request not successful - NoNetworkException", e)
        } catch (e: MaxRetriesConnectionException) {
            throw ApiException(e.localizedMessage ?: "Request not successful - MaxRetriesConnectionException", e)
        } catch (e: GVPSocketTimeoutException) {
            throw ApiException(e.localizedMessage ?: "Request not successful - GVPSocketTimeoutException", e)
        } catch (e: IOException) {
            throw ApiException(e.localizedMessage ?: "Request not successful - IOException")
        }
    }

    /**
     * The last chunk may be shorter than pageSize, for example 5 of 45 PIDs with size 20.
     */
    fun getPidBatches(): List<List<String>> {
        return getPids().chunked(pageSize)
    }
}
