/*
 * Handles the result of the external-URL fetch that launchNetflixDetailForPid starts, and ignores
 * the error argument. It first sends a launch-from-search message to the web view, using the
 * content id, pid.stripDigits(), the title and a cache key built from the UX search config. Then
 * it asks NetflixHelper to open the detail page. A null url is sent to the web view as "", but it
 * is passed unchanged to the detail launch, where it leads to the "not available" toast.
 */
package com.lordalin.video.stv.helper

import android.content.Context
import app.gvp.GvpConfigAccessor
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.throwables.network.GVPNetworkException
import com.lordalin.video.stv.extensions.stripDigits

internal class LaunchDetailCallback(
    private val numericPid: Long,
    private val pid: String,
    private val title: String?,
    private val context: Context,
    private val sourceType: NetflixHelper.SourceType
) : Function2<String?, GVPNetworkException?, Unit> {
    override fun invoke(url: String?, error: GVPNetworkException?) {
        val uxSearch = GvpConfigAccessor.getUxSearch()
        val uxReference = GVPClient.getConfiguration().buildCacheKey(uxSearch)
        NetflixHelper.launchFromSearch(
                contentId = url ?: "",
                numericPid = pid.stripDigits(),
                pid = pid,
                title = title ?: "",
                uxReference = uxReference
        )

        NetflixHelper.launchNetflixDetailForType(
                context = context,
                sourceType,
                url = url
        )
    }
}
