/*
 * Opens a web URL in one fixed installed app, or shows a toast when that cannot happen. The URL is
 * checked first. Only then is an intent built and checked for a target activity.
 */
package com.lordalin.video.stv.helper

import android.content.Context
import android.webkit.URLUtil
import android.widget.Toast
import ar.onvideo.R
import com.lordalin.video.stv.extensions.canOpenActivity
import com.lordalin.video.stv.extensions.getInstalledAppIntent
import com.lordalin.video.stv.helper.Logger.verbose
import org.jetbrains.anko.runOnUiThread

object AmazonLauncher {
    const val TAG = "AmazonHelper"

    fun openAmazonUrl(context: Context, url: String?) {
        verbose(TAG, "[openAmazonUrl] url: $url")
        // A URL that fails URLUtil.isValidUrl never reaches the intent lookup and gets the
        // service-access error instead.
        if (URLUtil.isValidUrl(url)) {
            val intent = context.getInstalledAppIntent("com.amazon.amazonvideo.livingroom", url)
            if (intent != null && context.canOpenActivity(intent)) {
                context.startActivity(intent)
            } else {
                verbose(TAG, "[openAmazonUrl] intent null or can't open activity")
                // Anko's runOnUiThread posts to the main thread with the context as receiver, so
                // `this` here is the context and the toast can be shown even when the caller is on
                // a background thread.
                context.runOnUiThread { Toast.makeText(this, R.string.app_unavailable, Toast.LENGTH_LONG).show() }
            }
        } else {
            verbose(TAG, "[openAmazonUrl] url is not valid")
            context.runOnUiThread { Toast.makeText(this, R.string.service_access_error, Toast.LENGTH_LONG).show() }
        }
    }
}
