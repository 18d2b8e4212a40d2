/*
 * Rewrites a media URL for one user in two independent passes. The first swaps a configured CDN
 * placeholder for the user's playback id. The second sets a query parameter to the user's ad token
 * when that feature is enabled.
 */
package app.playback

import app.extensions.UrlParameterHelper
import com.melvero.mca.gvpclient.model.User

class AdTokenMediaUrlResolver(
    private val cdnPlaceholder: () -> String?,
    private val isAdTokenEnabled: () -> Boolean?,
    private val adTokenParameterName: () -> String?,
    private val urlUtils: UrlParameterHelper,
) : MediaUrlResolver {

    override fun resolve(mediaUrl: String, user: User): String {
        var url = mediaUrl

        // Settings are read through the lambdas on each call. A null or empty setting or user
        // value skips its pass and leaves the URL as it is.
        val cdnPlaceholder = cdnPlaceholder() ?: ""
        val cdnValue = user.playbackId ?: ""
        if (cdnPlaceholder.isNotEmpty() && cdnValue.isNotEmpty()) {
            url = url.replace(cdnPlaceholder, cdnValue)
        }

        val isAdTokenEnabled = isAdTokenEnabled() ?: false
        val param = adTokenParameterName() ?: ""
        val adToken = user.adToken ?: ""
        if (isAdTokenEnabled && param.isNotEmpty() && adToken.isNotEmpty()) {
            url = urlUtils.replaceQueryParameter(url, param, adToken)
        }
        return url
    }
}
