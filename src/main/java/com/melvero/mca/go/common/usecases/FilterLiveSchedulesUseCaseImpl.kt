/*
 * Narrows a catalog program list to the items still worth showing at a given time, and enriches
 * the schedule built from each surviving live item. loadEpisodes runs filterPrograms in the
 * supplied scope and passes the result to the listener. filterPrograms keeps every non-live item.
 * It keeps a live item only if the schedule has not ended and its channel is visible, active and
 * not in NON_SUBSCRIBED mode. The kept item's schedule then gets the channel mode, a recording
 * lookup and stored EPG fields.
 */
package com.melvero.mca.go.common.usecases

import android.util.LongSparseArray
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.quadezo.QuadezoGenericCatalogItem
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.isLiveType
import app.quadezo.EpgSource
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent
import recording.RecordingRepository
import app.res.ResultListener
import repository.schedule.LiveScheduleRepository
import app.util.launchOptionalToCallback

class FilterLiveSchedulesUseCaseImpl(
    private val liveChannelRepository: EpgSource,
    private val liveScheduleRepository: LiveScheduleRepository,
    private val recordingRepository: RecordingRepository
) : KoinComponent, CatalogEpisodesLoader {

    override fun loadEpisodes(
        programList: List<QuadezoGenericCatalogItem>,
        timestamp: Long,
        listener: ResultListener<List<QuadezoGenericCatalogItem>>,
        lifeCycleScope: CoroutineScope
    ) {
        // filterPrograms returns null only for null input, and orEmpty turns that into an empty
        // list so the listener always receives a list.
        launchOptionalToCallback(
            { filterPrograms(programList, timestamp).orEmpty() },
            listener,
            lifeCycleScope
        )
    }

    @Suppress("NAME_SHADOWING")
    suspend fun filterPrograms(
        programList: List<QuadezoGenericCatalogItem>?,
        timestamp: Long
    ): List<QuadezoGenericCatalogItem>? {
        var programList = programList
        // Null or empty input is returned as it is, so no repository is queried.
        if (programList.isNullOrEmpty()) {
            return programList
        }
        val channels = liveChannelRepository.getVisibleChannels()
        // With no visible channels, no live item can pass the channel check, so only non-live
        // items survive: [liveA, vodB] gives [vodB].
        if (channels.isEmpty()) {
            val validPrograms: MutableList<QuadezoGenericCatalogItem> = ArrayList()
            for (item in programList) {
                if (!item.isLiveType) {
                    validPrograms.add(item)
                }
            }
            programList = validPrograms
            return programList
        }
        // Indexing the visible channels by id lets each live item find its channel with one lookup
        // instead of scanning the channel list.
        val channelsMap: LongSparseArray<LiveChannel> = LongSparseArray(channels.size)
        for (channel in channels) {
            channelsMap.append(channel.id, channel)
        }
        val validPrograms: MutableList<QuadezoGenericCatalogItem> = ArrayList()
        // Filter all programs that don't apply
        var programEndTime: Long

        for (item in programList) {
            if (!item.isLiveType) {
                validPrograms.add(item)
                continue
            }
            val schedule = item.toLiveSchedule()
            programEndTime = schedule.endTime

            // An end time equal to the timestamp counts as ended: endTime 1000 with timestamp 1000
            // drops the item.
            if (programEndTime <= timestamp) {
                continue
            }

            val channel = channelsMap.get(schedule.channelId)

            // A channel id that is absent from the map, meaning it is not visible, drops the item
            // just as an inactive or non-subscribed channel does.
            if (channel == null || !channel.isActive || LiveChannelMode.NON_SUBSCRIBED == channel.mode) {
                continue
            }
            schedule.channelMode = channel.mode

            // Retrieve the PVR associated schedule
            schedule.pvrSchedule = recordingRepository.findRecording(schedule)
            // When a stored program with the same id exists, its DVR flag, series id and both
            // descriptions overwrite the values on the schedule; otherwise the schedule keeps its
            // own.
            val storedSchedule = liveScheduleRepository.getProgramById(schedule.id)
            if (storedSchedule != null) {
                schedule.epgNetworkDvrFlag = storedSchedule.epgNetworkDvrFlag
                schedule.epgSeriesId = storedSchedule.epgSeriesId
                schedule.detailDescription = storedSchedule.detailDescription
                schedule.shortDescription = storedSchedule.shortDescription
            }
            // The original item is added, not the schedule, so the output holds the same element
            // type in the input's order.
            validPrograms.add(item)
        }
        return validPrograms
    }
}
