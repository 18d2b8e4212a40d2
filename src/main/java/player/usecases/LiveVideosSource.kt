/*
 * Declares how live videos are produced from an optional channel, schedule and channel id, the CDN
 * videos, and a Widevine license server URL.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.interfaces.Video

interface LiveVideosSource {


  suspend fun fetchLiveVideos(
      liveChannel: LiveChannel?, liveSchedule: LiveSchedule?, cdnVideos: List<Video>,
      channelId: Long?, licenseServerUrlWidevine: String): List<Video>
}
