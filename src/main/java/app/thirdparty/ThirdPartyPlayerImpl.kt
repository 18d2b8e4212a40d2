/*
 * Plays third party channel content by looking the channel up by pid or distributor and launching
 * an external player. launchPlayer either uses the given URL directly or, when it is missing,
 * shows a loading dialog and fetches a catchup URL whose callback, LoadCallback, finishes the
 * launch. Both paths go through buildUrl, which may add placement parameters, and then
 * launchExternalPlayer, which records analytics and posts the URLs to EventDispatcher.
 */
package app.thirdparty

import analytics.AnalyticsTracker
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.analytics3.AnalyticsEvent2
import app.analytics3.AnalyticsEventBuilder
import app.config6.ContentSection
import app.error.ApiException
import app.filter2.BaseActivity
import app.loader.EventDispatcher
import app.res.ResultCallback2
import app.util.QueryParams
import com.melvero.mca.go.common.usecases.GetExternalCatchupUrlUseCase
import com.melvero.mca.gvpclient.model.app.ThirdPartyChannel
import com.melvero.mca.gvpclient.model.app.isSkyPlus
import com.melvero.mca.gvpclient.model.type.MovieType
import locator.ServiceLocator
import repository.Logger

class ThirdPartyPlayerImpl(private val thirdPartyRepository: Logger, private val getExternalCatchupUrlUseCase: GetExternalCatchupUrlUseCase) : ThirdPartyPlayer {

    companion object {}

    /**
     * Completes an asynchronous launch started by launchPlayer, which holds the dialog, channel
     * and pid needed once the URL arrives.
     */
    class LoadCallback(private val activity: BaseActivity, private val impl: ThirdPartyPlayerImpl, private val originAccess: ContentSection?, private val channel: ThirdPartyChannel, private val pid: String) : ResultCallback2<String> {

        override fun onResult(result: String) {
            // Closes the dialog that launchPlayer opened before the fetch, on both success and
            // error.
            activity.dismissLoadingDialog()
            val url = impl.buildUrl(result, originAccess, channel)
            impl.launchExternalPlayer(pid, channel.defaultUrl, url)
        }

        override fun onError(exception: ApiException) {
            activity.dismissLoadingDialog()
            // Still launches on error, with a null play URL and only the channel's default URL.
            impl.launchExternalPlayer(pid, channel.defaultUrl, null)
        }
    }

    override fun isThirdPartyPid(pid: String): Boolean {
        return thirdPartyRepository.isThirdPartyPid(pid)
    }

    override fun isDirectLink(id: String, distributor: String?): Boolean {
        // A missing channel or a null directLink both count as false.
        return thirdPartyRepository.channelByDistributor(distributor)?.directLink == true
    }

    override fun getAppName(distributor: String?): String? {
        return thirdPartyRepository.channelByDistributor(distributor)?.appName
    }

    override fun buildPlaybackUrl(channelPid: String, url: String, originAccess: ContentSection?): String {
        val channel = thirdPartyRepository.channelByPid(channelPid)
        // An unknown pid gives an empty string instead of the unchanged URL.
        return channel?.let { buildUrl(url, originAccess, it) } ?: ""
    }

    override fun hasThirdPartyChannel(id: String, distributor: String?): Boolean {
        return thirdPartyRepository.hasChannel(distributor)
    }

    override fun launchPlayer(activity: AppCompatActivity, pid: String, distributor: String?, url: String?, originAccess: ContentSection?) {
        val channel = thirdPartyRepository.channelByDistributor(distributor)
        // When no channel matches the distributor, nothing is launched.
        channel?.let {
            // A null or empty URL triggers the asynchronous catchup URL fetch, tied to the
            // activity's lifecycle scope.
            if (url.isNullOrEmpty()) {
                val baseActivity = activity as? BaseActivity
                baseActivity?.let {
                    it.showLoadingDialog(getLoadingMessage(channel))
                    getExternalCatchupUrlUseCase.fetchCatchupUrlWithCallback(pid, LoadCallback(it, this, originAccess, channel, pid), activity.lifecycleScope)
                }
            } else {
                val finalUrl = buildUrl(url, originAccess, channel)
                launchExternalPlayer(pid, channel.defaultUrl, finalUrl)
            }
        }
    }

    // Appends the placement parameters, except for Sky+ channels or when any of the values is missing
    private fun buildUrl(baseUrl: String, originAccess: ContentSection?, thirdPartyChannel: ThirdPartyChannel): String {
        // Computed before the Sky+ check, though only used for other channels.
        val placement = placementFor(thirdPartyChannel, originAccess)
        var url = baseUrl
        if (!thirdPartyChannel.isSkyPlus) {
            thirdPartyChannel.distributionPartner?.let {
                if (it.isNotEmpty() && placement.placement.isNotEmpty() && placement.detail.isNotEmpty()) {
                    // For example, base "play?id=5" with placement "p", detail "d" and partner
                    // "dp" becomes
                    // "play?id=5&placement=p&placementDetail=d&distributionPartner=dp".
                    url = url + "&placement=${placement.placement}&placementDetail=${placement.detail}&distributionPartner=${thirdPartyChannel.distributionPartner}"
                }
            }
        }
        return url
    }

    private fun launchExternalPlayer(pid: String, defaultUrl: String?, playUrl: String?) {
        // Tracks the catchup play with the pid parsed into query parameters and the movie type
        // derived from the pid.
        AnalyticsTracker.trackCatchupPlay(QueryParams.parsePid(pid), MovieType.fromPid(pid))
        // Also sends a generic external play event carrying the final URL, which may be null after
        // a failed fetch.
        ServiceLocator.getAnalytics().track(
            AnalyticsEventBuilder()
                .setEvent(AnalyticsEvent2.PLAYER_EXTERNAL_PLAY)
                .setDeeplinkingUrl(playUrl)
                .build()
        )
        // Hands the play URL and the channel's default URL to EventDispatcher.
        EventDispatcher.postMessageWithTitle(playUrl, defaultUrl)
    }
}
