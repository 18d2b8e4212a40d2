/*
 * Starts the YouTube TV app if an activity can handle its launch intent; otherwise it shows a long
 * app-unavailable toast, posted to the UI thread.
 */
package com.lordalin.video.stv.helper

import android.content.Context
import android.widget.Toast
import ar.onvideo.R
import com.lordalin.video.stv.extensions.canOpenActivity
import com.lordalin.video.stv.extensions.getInstalledAppIntent
import org.jetbrains.anko.runOnUiThread

object YouTubeLauncher {

    fun launchYouTube(context: Context) {
        val youtubeAppIntent = context.getInstalledAppIntent("com.google.android.youtube.tv")
        if (context.canOpenActivity(youtubeAppIntent)) {
            context.startActivity(youtubeAppIntent)
        } else {
            context.runOnUiThread { Toast.makeText(this, R.string.app_unavailable, Toast.LENGTH_LONG).show() }
        }
    }
}
