/*
 * Implements the live schedule lookup by delegating straight to LiveScheduleRepository. A null
 * result from the repository reaches callers unchanged.
 */
package com.melvero.mca.go.common.usecases

import com.melvero.mca.gvpclient.model.app.LiveSchedule
import repository.schedule.LiveScheduleRepository
import org.koin.core.KoinComponent

class LiveScheduleUseCaseImpl(
    private val liveScheduleRepository: LiveScheduleRepository,
) : LiveScheduleUseCase, KoinComponent {


    override suspend fun getLiveSchedule(channelId: Long): LiveSchedule? = liveScheduleRepository.getLiveSchedule(channelId)


}
