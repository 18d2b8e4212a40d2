/*
 * Supplies live videos as a LiveVideosSource. Videos are returned only when a schedule is given
 * and the start-over channel matches the requested id, and only if the ADVANCED_TV service is
 * enabled. In that case EPGRepository resolves videos for the schedule's time window, and
 * VideoListHelper narrows them to the CATCHUP unique profile. Every other case yields an empty
 * list.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.config.UniqueProfileType
import com.melvero.mca.gvpclient.model.interfaces.Video
import com.melvero.mca.gvpclient.model.type.ServiceTypeName
import app.extensions.VideoListHelper
import app.usecase.user.IsUserServiceEnabledUseCase
import com.melvero.mca.go.common.usecases.BaseUseCase
import epg2.EPGRepository

internal class FabrixStreamVideosUseCase(
    private val epgRepository: EPGRepository,
    private val videoInfoProvider: VideoListHelper,
    private val isUserServiceEnabledUseCase: IsUserServiceEnabledUseCase
) : BaseUseCase(), LiveVideosSource {

    override suspend fun fetchLiveVideos(
        liveChannel: LiveChannel?,
        liveSchedule: LiveSchedule?,
        cdnVideos: List<Video>,
        channelId: Long?,
        licenseServerUrlWidevine: String,
    ): List<Video> {
        // If the channel, schedule or id is null, the ids differ, or start-over is off, the result
        // is empty and the service check is never made.
        return if (liveSchedule != null && liveChannel != null &&
            channelId != null && liveChannel.id == channelId && liveChannel.isStartOver) {
            if (isUserServiceEnabledUseCase.isEnabled(ServiceTypeName.ADVANCED_TV)) {
                val epg = epgRepository.resolveVideos(
                    liveChannelId = channelId,
                    startTime = liveSchedule.startTime,
                    endTime = liveSchedule.endTime,
                    cdnVideos = cdnVideos,
                    licenseServerUrlWidevine = licenseServerUrlWidevine
                )
                // Only the resolved videos that fit the CATCHUP unique profile are returned.
                videoInfoProvider.getUniqueProfileVideos(
                    videosList = epg,
                    uniqueProfileType = UniqueProfileType.CATCHUP
                )
            } else {
                emptyList()
            }
        } else emptyList()
    }
}
