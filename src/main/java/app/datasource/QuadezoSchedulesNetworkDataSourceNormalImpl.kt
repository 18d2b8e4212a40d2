/*
 * Loads schedule items for a set of pids within a time window, compacts the list and returns it.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.common.BasePaginatedContent
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.compact
import quadezo.request2.QuadezoSchedulesRequest
import org.koin.core.KoinComponent

internal class QuadezoSchedulesNetworkDataSourceNormalImpl : ScheduleDataSource, KoinComponent {

    override suspend fun getSchedules(
        pids: List<Long>,
        epgVersion: Long,
        startTime: Long,
        endTime: Long,
        limit: Int
    ): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        val request: QuadezoSchedulesRequest = getKoin().get()
        // startTime is passed as both the first and third argument.
        request.setTimeRange(startTime, endTime, startTime, limit)
        // The request takes pids as strings, so each Long is converted with toString.
        request.setPids(pids.map { it.toString() })

        return when (val result = request.getDataPaginated()) {
            is Result.Success -> {
                // The cast is unchecked because of type erasure, so a page holding other item
                // types would fail only when its items are read.
                val content = result.value.content as BasePaginatedContent<QuadezoGenericCatalogItem>
                // compact works on the list in place; the same list is returned
                content.list.compact()
                // Returns the list that compact has just changed, not a copy.
                Result.Success(content.list)
            }
            is Result.Failure -> Result.Failure(result.value)
        }
    }
}
