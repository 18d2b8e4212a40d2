package app.adjust

import android.content.Context
import android.net.Uri

interface Tracker {
    fun openUrl(uri: Uri, context: Context?)

    fun start()

    fun onPause()

    fun onResume()
}
