package messaging

import android.content.Context

/**
 * Tells the push messages that the Swrve campaigns send (NotificationService leaves them to Swrve) from the app's own.
 */
object RecordingNameFormatter {

    /** Swrve marks each of its pushes with its tracking id under this key. */
    private const val SWRVE_TRACKING_KEY = "_p"

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun isSwrveNotification(context: Context, data: Map<String, String>?, from: String?, messageId: String?): Boolean =
        data?.containsKey(SWRVE_TRACKING_KEY) == true
}
