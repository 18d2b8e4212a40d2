/*
 * Contract for looking up a channel's live schedule, nullable when absent.
 */
package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.app.LiveSchedule

interface LiveScheduleUseCase {
    suspend fun getLiveSchedule(channelId: Long): LiveSchedule?
}
