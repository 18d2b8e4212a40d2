/*
 * Converts a playable item's videos into player VideoSource objects. toVideoSources walks the
 * list, resolves URL placeholders for the user through MediaUrlResolver, and keys each result by
 * that URL. videoToVideoSource chooses a token, cleans the license URL, maps the DRM and stream
 * types, and builds DRM custom data whose shape depends on whether the transparent provider is
 * HBO.
 */
package app.playback

import android.util.Patterns
import android.webkit.URLUtil
import app.SessionFacade
import app.extensions.isNotNull
import app.media.CustomDataParams
import app.media.CustomDataSource
import app.playback2.DrmSystem
import app.playback2.PlayerStreamType
import app.playback2.StreamProvider
import app.playback2.VideoSource
import app.video.extractUrl
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.app.PlayableItem
import com.melvero.mca.gvpclient.model.interfaces.Video

class DefaultVideoSourceMapper(
    private val mediaUrlPlaceholderUtils: MediaUrlResolver
) : VideoSourceMapper {

    companion object {
        /**
         * AUTH_HEADER goes with the token-only CustomDataSource; PARAMS_HEADER goes with the one
         * that also carries CustomDataParams for HBO.
         */
        private const val AUTH_HEADER = "X-Authentication"
        private const val PARAMS_HEADER = "dt-custom-data"
    }

    override fun toVideoSources(
        videoList: List<Video>,
        token: String?,
        playableItem: PlayableItem,
        user: User?
    ): LinkedHashMap<String, VideoSource> {
        // Insertion-ordered, so entries follow videoList. A later video with the same URL replaces
        // the value but keeps the first position.
        val map = LinkedHashMap<String, VideoSource>()
        if (videoList.isNotEmpty()) {
            videoList.forEach { v ->
                if (v.isNotNull()) {
                    // Videos with no extractable URL all share one key, so only the last of them
                    // remains.
                    var rawUrl = extractUrl(v) ?: ""

                    user?.let { u ->
                        rawUrl = mediaUrlPlaceholderUtils.resolve(rawUrl, u) ?: rawUrl
                    }
                    // The value is built from the video alone and does not depend on the resolved
                    // key.
                    map[rawUrl] = videoToVideoSource(v, token, playableItem)
                }
            }
        }

        return map
    }

    override fun videoToVideoSource(
        video: Video,
        defaultToken: String?,
        playableItem: PlayableItem?
    ): VideoSource {
        // The video's own token wins when it is non-empty; otherwise defaultToken is used, and it
        // may be null.
        val token =
            if (!video.token.isNullOrEmpty()) video.token else defaultToken
        val sanitizedUrl = video.sanitizeLicenseUrl()
        val drmSystem: DrmSystem = video.drm.toPlayerDrmType()
        val streamType: PlayerStreamType = video.streamingType.toPlayerStreamType()
        val transparentProvider = TrackUtils.getTransparentProvider(playableItem)
        val quality = TrackUtils.mapQuality(video.qualityType)
        video.id
        drmSystem.validate()
        streamType.validate()
        val drmParams: CustomDataSource =
            if (transparentProvider == StreamProvider.HBO) {
                val authToken = SessionFacade.getSessionToken()
                val params = CustomDataParams("example-operator", authToken)
                CustomDataSource(drmSystem, params, sanitizedUrl, PARAMS_HEADER, token)
            } else {
                CustomDataSource(drmSystem, sanitizedUrl, AUTH_HEADER, token)
            }

        return VideoSource(
            drmParams,
            streamType,
            quality,
            -1,
            transparentProvider
        )
    }

    /**
     * Returns the trimmed license server URL when it is a non-empty http(s) web URL
     * without spaces, or null otherwise.
     */
    private fun Video?.sanitizeLicenseUrl(): String? {
        val raw = this?.licenseServerUrl ?: return null
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) return null
        if (trimmed.contains(" ")) return null
        if (!Patterns.WEB_URL.matcher(trimmed).matches()) return null
        if (!(URLUtil.isHttpUrl(trimmed) || URLUtil.isHttpsUrl(trimmed))) return null
        return trimmed
    }

}
