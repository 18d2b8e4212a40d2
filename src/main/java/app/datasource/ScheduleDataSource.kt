/*
 * Declares how schedules for a list of pids within a start-to-end time window are fetched, as
 * catalog items or an ApiException.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem

interface ScheduleDataSource {
    suspend fun getSchedules(pids: List<Long>,
                             epgVersion: Long,
                             startTime: Long,
                             endTime: Long,
                             limit: Int = 1000): Result<ApiException, List<QuadezoGenericCatalogItem>>
}
