/*
 * Declares a schedule refresh whose start time defaults to SessionFacade.now() at each call.
 */
package epg4

import app.SessionFacade

interface ScheduleRefresher {
    suspend fun refreshSchedules(startTime: Long = SessionFacade.now())
}
