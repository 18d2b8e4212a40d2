/*
 * Opens the Netflix app with Android intents and tells the web layer about launches. Each public
 * launch call ends in launchNetflixUrl, which first checks the GVP config flag in
 * isNetflixEnabled. It then builds the final URL with a source_type number taken from SourceType.
 * The launch targets only the Netflix package, and a toast is shown when Netflix is disabled or
 * cannot be opened. For a pid, the URL is first fetched through the GVP client, and
 * LaunchDetailCallback carries the launch forward.
 */
package com.lordalin.video.stv.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import ar.onvideo.R
import app.gvp.GvpClientHelper
import app.gvp.GvpConfigAccessor
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.request.uniapi.movie.GetExternalCatchupURLRequest
import com.melvero.mca.gvpclient.util.QueryStrings
import com.lordalin.video.stv.common.bridge.BridgeStateKey
import com.lordalin.video.stv.common.bridge.WebViewController
import com.lordalin.video.stv.common.model.NativeBridgeData
import com.lordalin.video.stv.extensions.canOpenActivity
import com.lordalin.video.stv.json.GsonHelper
import org.jetbrains.anko.runOnUiThread

@Suppress("BooleanLiteralArgument")
object NetflixHelper {

    internal fun launchFromSearch(
        contentId: String,
        numericPid: String,
        pid: String,
        title: String,
        uxReference: String
    ) {
        WebViewController.callWebMethod(
                webMethod = BridgeStateKey.LAUNCH_NETFLIX,
                data =
                        GsonHelper.toJson(
                                NativeBridgeData.NetflixLaunchFromSearch(
                                        "/search",
                                        "app://netflix/content/$contentId",
                                        NativeBridgeData.NetflixLaunchItem(
                                                id = numericPid,
                                                pid = pid,
                                                title = title,
                                                uxReference = uxReference
                                        )
                                )
                        )
        )
    }

    private fun launchNetflixUrl(context: Context?, sourceType: Int?, url: String?) {
        Logger.info(TAG, "[launchNetflix] url= $url sourceType=$sourceType")

        if (context != null && url != null && sourceType != null && isNetflixEnabled()) {
            val netflixUrl = if (url.startsWith("http")) "$url?source_type=$sourceType" else "$url/"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(netflixUrl))
            // Only nflx URLs carry the source type as a "deeplink" extra, because their URL string
            // does not include it.
            if (url.startsWith("nflx")) intent.putExtra("deeplink", "source_type=$sourceType")
            intent.setPackage(NETFLIX_PACKAGE)
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            // When no activity in the Netflix package can handle the intent, an "app unavailable"
            // toast is posted to the UI thread instead.
            if (context.canOpenActivity(intent)) {
                context.startActivity(intent)
            } else {
                context.runOnUiThread { Toast.makeText(this, R.string.app_unavailable, Toast.LENGTH_LONG).show() }
            }
        } else {
            context?.runOnUiThread { Toast.makeText(this, R.string.netflix_not_available, Toast.LENGTH_LONG).show() }
        }
    }

    fun launchNetflix(context: Context?, sourceType: Int?) {
        Logger.debug(TAG, "[launchNetflix] sourceType=$sourceType")
        launchNetflixUrl(context = context, sourceType = sourceType, url = "nflx://www.netflix.com")
    }

    fun launchNetflixDetail(context: Context?, sourceType: Int?, url: String?) {
        Logger.debug(TAG, "[launchNetflixDetail] sourceType=$sourceType url=$url")

        launchNetflixUrl(
                context = context,
                sourceType = sourceType,
                url =
                        url?.replace(
                                                oldValue = "app://netflix",
                                                newValue = "http://www.netflix.com"
                                        )
                                        ?.replace(oldValue = "content", newValue = "watch")
        )
    }

    /**
     * Passes the enum's sourceType number, not its ordinal, e.g. SEARCH_RESULT sends 4.
     */
    fun launchNetflixDetailForType(context: Context?, sourceType: SourceType, url: String?) {
        launchNetflixDetail(context = context, sourceType = sourceType.sourceType, url = url)
    }

    fun launchNetflixDetailForPid(
            pid: String?,
            context: Context,
            sourceType: SourceType,
            title: String?
    ) {
        Logger.debug(
                TAG,
                "[launchNetflixDetailForPid] pid: $pid sourceType=$sourceType(${sourceType.ordinal})"
        )

        // A null pid or a disabled service shows the toast directly on the calling thread, without
        // runOnUiThread.
        if (pid != null && isNetflixEnabled()) {
            val numericPid = QueryStrings.parseLong(pid)

            // When there is no GVP session, nothing is fetched and no toast is shown.
            GVPClient.getSession()?.let { session ->
                val getExternalCatchupUrl = GetExternalCatchupURLRequest(session, numericPid)
                // The fetched URL or error is handed to LaunchDetailCallback, which continues the
                // launch.
                GvpClientHelper.fetch<String>(
                        getExternalCatchupUrl,
                        then = LaunchDetailCallback(numericPid, pid, title, context, sourceType)
                )
            }
        } else {
            Toast.makeText(context, R.string.netflix_not_available, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * True only when the config map has an entry under the key "308" whose value equals true; a
     * null map or a missing key gives false.
     */
    private fun isNetflixEnabled(): Boolean {
        val enabledNetflixServices = GvpConfigAccessor.getEnabledNetflixServices()
        Logger.info(TAG, "[isEnabledNetflixService] enabled: $enabledNetflixServices")
        return enabledNetflixServices?.get(NETFLIX_PG_TYPE.toString()) !== null &&
                enabledNetflixServices?.get(NETFLIX_PG_TYPE.toString()) == true
    }

    @Suppress("UndocumentedPublicClass")
    enum class SourceType(val sourceType: Int) {
        DEDICATED_ON_SCREEN_ICON(2),
        ITEM_IN_APPLICATION_LIST(3),
        SEARCH_RESULT(4),
        BANNER_AD(9),
        TITLE_RECOMMEND(21),
        CHANNEL_INFO_BAR(26)
    }

    private const val TAG = "NetflixHelper"
    private const val NETFLIX_PACKAGE = "com.netflix.ninja"
    private const val NETFLIX_PG_TYPE = 308
}
