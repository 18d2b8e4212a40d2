package recording

import app.error.ApiException

/** Told by RecordingRepository when the recordings are ready, unchanged, or failed to load. */
interface RecordingCallback {
    fun onLoading()
    fun onLoaded()
    fun onError2(exception: ApiException)
}
