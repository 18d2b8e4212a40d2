package drawer2

import app.channel4.ChannelCatalog
import app.error.ApiException
import app.tuple.Result
import app.ui.callbacks.ScreenCallbacks
import app.util.resumeIfActive
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import kotlinx.coroutines.CancellableContinuation

/**
 * Resumes [continuation] with the loaded menu channels, or with an error when loading fails.
 */
internal class ChannelsCallback(
    private val continuation: CancellableContinuation<Result<ApiException, List<QuadezoChannel>>>
) : ScreenCallbacks {
    /**
     * Either callback ends the channel wait. onReady passes the catalog's menu channels, even when
     * that list is empty.
     */
    override fun onReady() {
        continuation.resumeIfActive(app.tuple.success(ChannelCatalog.getInstance2().menus))
    }

    override fun onRelease() {
        val errorMessage = "Menu channels error" // Default error message
        continuation.resumeIfActive(app.tuple.failure(ApiException(errorMessage)))
    }
}
