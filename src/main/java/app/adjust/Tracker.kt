package app.adjust

import android.content.Context
import android.net.Uri
import app.debug.KoinProvider

interface Tracker {
    fun openUrl(uri: Uri, context: Context?)

    fun start()

    fun onPause()

    fun onResume()

    companion object {
        /** Starts the tracker that Koin binds; the modules must be loaded. */
        fun init() = KoinProvider.getKoin().get<Tracker>().start()
    }
}
