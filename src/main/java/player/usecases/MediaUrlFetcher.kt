/*
 * Fetches media URLs for media ids of one content, yielding a Failure, the URLs, or null.
 */
package player.usecases

import com.melvero.mca.gvpclient.model.MediaUrl
import app.tuple.Result

interface MediaUrlFetcher {
    suspend fun fetchMediaUrls(
        mediaIds: List<Long>,
        contentId: Long
    ): Result<Failure, List<MediaUrl>>?
}
