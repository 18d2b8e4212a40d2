/*
 * Serves live schedules to callers, reading lists and single entries from the local source and the
 * current program from the remote source. Suspend lookups switch to the coroutine context that
 * Koin resolves under ioContextName. The callback-style load methods wrap those suspend lookups
 * with launchValueToCallback in the scope the caller passes. Failures travel as Result values
 * carrying ApiException, and the cache key changes whenever the local source's stored count for a
 * request changes.
 */
package app.schedule

import app.datasource.QuadezoContentSource
import app.datasource.LiveScheduleSource
import app.error.ApiException
import app.res.ResultCallback2
import app.tuple.Result
import app.util.launchValueToCallback
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import app.di3.CoroutineModule.ioContextName
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import org.koin.core.KoinComponent
import org.koin.core.get
import org.koin.core.inject

/**
 * 실시간(라이브) 프로그램 관리를 위한 리포지토리 전용 델리게이트 구현체입니다.
 */
class LiveScheduleRemoteDelegateImpl : LiveScheduleRepository, KoinComponent {

    /**
     * Both sources are resolved lazily by Koin on first access, so a missing definition surfaces
     * at that first call rather than at construction.
     */
    private val localSource: LiveScheduleSource by inject()
    private val remoteSource: QuadezoContentSource by inject()

    /**
     * 입력받은 시간(seconds)을 15분 단위로 내림하여 계산합니다.
     */
    private fun roundToQuarterHour(timeInSeconds: Long): Long {
        // Input is in seconds and Calendar works in milliseconds in the default time zone, hence
        // the factor of 1000.
        val cal: Calendar = Calendar.getInstance().apply { timeInMillis = timeInSeconds * 1000L }
        val minute = cal.get(Calendar.MINUTE)
        // Only the minute is lowered, so the hour never changes; for example, 10:37:42 gives
        // minute 37, 37 % 15 = 7, and the result is 10:30:00.
        val roundedMinute = minute - (minute % 15)
        cal.set(Calendar.MINUTE, roundedMinute)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        // Seconds and milliseconds were zeroed, so dividing by 1000 loses nothing.
        return cal.timeInMillis / 1000L
    }

    /**
     * 캐시 키를 생성합니다.
     */
    override fun buildCacheKey(
        channelIds: List<Long>,
        epgVersion: Long,
        startTime: Long,
        endTime: Long
    ): String {
        // The key combines the request parameters with the stored schedule count.
        val count = localSource.countSchedules(
            channelIds = channelIds,
            startTime = startTime,
            endTime = endTime,
            epgVersion = epgVersion
        )
        // For example, channels [3, 5], version 2, start 100, end 200 and count 4 give
        // "3,5_2_100_200_4"; an empty channel list makes the key start with "_".
        return "${channelIds.joinToString(",")}_${epgVersion}_${startTime}_${endTime}_$count"
    }

    /**
     * 코루틴 기반의 스케줄 Flow를 제공합니다.
     */
    override fun getSchedulesFlow(
        channelIds: List<Long>,
        startTime: Long,
        endTime: Long,
        epgVersion: Long
    ): Flow<List<LiveSchedule>> {
        val requestTime = System.currentTimeMillis()
        // flowOn moves the local query's upstream work onto the io context, and the catch below
        // sees only upstream errors, not those thrown by the collector.
        return localSource.getSchedulesFlow(
            channelIds = channelIds,
            startTime = startTime,
            endTime = endTime,
            filterByChannelMap = false,
            epgVersion = epgVersion
        )
            .flowOn(get(qualifier = ioContextName))
            .catch {
                // 오류가 나면 호출자에게 오류를 다시 전달합니다.
                val elapsedMillis = System.currentTimeMillis() - requestTime
                val channelCount = channelIds.size
                throw it
            }
    }

    /**
     * Coroutine 기반의 현재 스케줄 조회 기능을 제공합니다.
     */
    override suspend fun getCurrentSchedule(
        channelId: Long,
        time: Long
    ): Result<ApiException, LiveSchedule> {
        val roundedStartTime = roundToQuarterHour(time)
        // Adding 900 seconds makes the window exactly the quarter hour that contains time.
        val roundedEndTime = roundedStartTime + 900

        return withContext(get(qualifier = ioContextName)) {
            // The remote source is queried with 0L as its second argument, so this path does not
            // use a caller-supplied version.
            when (val res = remoteSource.getSchedules(
                listOf(channelId),
                0L,
                roundedStartTime,
                roundedEndTime
            )) {
                is Result.Failure -> res
                is Result.Success -> if (res.value.isNotEmpty()) {
                    // The entry whose half-open range [startTime, endTime) contains time is
                    // preferred; if none matches, the first returned entry is used instead.
                    Result.success<LiveSchedule>(
                        res.value.firstOrNull { s ->
                            s.startTime <= time && time < s.endTime
                        }?.toLiveSchedule() ?: res.value[0].toLiveSchedule()
                    )
                } else {
                    // An empty success is turned into a failure, so callers never receive an empty
                    // result.
                    Result.failure(ApiException("no program found"))
                }
            }
        }
    }

    /**
     * 개별 실시간 스케줄 로드 기능을 제공합니다.
     */
    override fun loadScheduleById(
        scheduleId: Long,
        onResult: ResultCallback2<LiveSchedule>,
        uiScope: CoroutineScope
    ) = launchValueToCallback({ getScheduleById(scheduleId) }, onResult, uiScope)

    /**
     * 특정 실시간 스케줄 정보를 조회합니다.
     */
    override suspend fun getScheduleById(scheduleId: Long): Result<ApiException, LiveSchedule> {
        return withContext(get(qualifier = ioContextName)) {
            // Negative ids fail without any query; zero is accepted.
            if (scheduleId >= 0) {
                // The numeric id is prefixed to form the lookup key, so 42 becomes "LSC42".
                when (val res = localSource.getSchedulesByProgramIds(listOf("LSC$scheduleId"))) {
                    is Result.Failure -> res
                    is Result.Success -> if (res.value.isNotEmpty()) {
                        // Only the first match is returned, even when several entries share the
                        // key.
                        Result.success(res.value[0])
                    } else {
                        Result.failure(ApiException("no program found"))
                    }
                }
            } else {
                Result.failure(ApiException("schedule id not valid!"))
            }
        }
    }

    /**
     * 특정 채널과 시각에 해당하는 실시간 스케줄을 로드합니다.
     */
    override fun loadSchedulesInRange(
        channelId: Long,
        time: Long,
        onResult: ResultCallback2<LiveSchedule>,
        viewModelScope: CoroutineScope
    ) = launchValueToCallback({ getCurrentSchedule(channelId, time) }, onResult, viewModelScope)
}
