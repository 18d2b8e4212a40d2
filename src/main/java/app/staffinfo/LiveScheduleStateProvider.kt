/*
 * Declares a source that streams staff-info states for one live schedule.
 */
package app.staffinfo

import com.melvero.mca.gvpclient.model.app.LiveSchedule
import kotlinx.coroutines.flow.Flow

interface LiveScheduleStateProvider {
    suspend fun provide(schedule: LiveSchedule): Flow<StaffInfoState>
}
