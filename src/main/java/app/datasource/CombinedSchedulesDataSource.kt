/*
 * Presents schedules and catalog content through one object by resolving delegates from Koin. Only
 * getSchedules is overridden here; it forwards unchanged to the ScheduleDataSource delegate.
 */
package app.datasource

import app.error.ApiException
import app.tuple.Result
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import org.koin.core.KoinComponent
import org.koin.core.context.KoinContextHandler

class CombinedSchedulesDataSource : QuadezoContentSource, ScheduleDataSource, CatalogContentDataSource, KoinComponent {
    private val schedulesDataSource = KoinContextHandler.get().get<ScheduleDataSource>()
    /**
     * Resolved along with the schedule delegate when the object is built, so the
     * CatalogContentDataSource binding must exist even though no method in this class calls it.
     */
    private val contentDataSource = KoinContextHandler.get().get<CatalogContentDataSource>()

    override suspend fun getSchedules(
        pids: List<Long>,
        epgVersion: Long,
        startTime: Long,
        endTime: Long,
        limit: Int
    ): Result<ApiException, List<QuadezoGenericCatalogItem>> {
        return schedulesDataSource.getSchedules(pids, epgVersion, startTime, endTime, limit)
    }

}
