package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.app.LiveSchedule
import repository.schedule.LiveScheduleRepository

class LiveScheduleUseCaseImpl(
    private val liveScheduleRepository: LiveScheduleRepository,
) : LiveScheduleUseCase, lz.c_2 {


    /**
     * Passes the call straight to the repository without caching or mapping the result.
     */
    override suspend fun getLiveSchedule(channelId: Long): LiveSchedule? = liveScheduleRepository.getLiveSchedule(channelId)


}
