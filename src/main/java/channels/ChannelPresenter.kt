package channels

import app.browse.ContentFilter
import app.config4.LimitConfig
import app.debug.KoinProvider
import app.mytv5.ViewHolderCallback
import app.quadezo.QuadezoCatalogSource
import app.tuple.Result
import com.melvero.mca.gvpclient.model.quadezo.QuadezoChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The one presenter of channel contents shared by the screens; the session clean-up empties what it holds.
 */
class ChannelPresenter private constructor() {

    private val contents = mutableMapOf<String, List<Any>>()

    fun clear() = contents.clear()

    /** The one screen that receives the loaded items; a new one replaces it. */
    private var listener: ViewHolderCallback? = null

    fun setListener(listener: ViewHolderCallback?) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    /**
     * Loads the channel's catalog items (first page, up to LimitConfig's maximum) and hands them, or the
     * failure, to the listener set at the time they arrive.
     */
    fun loadChannelContent(channel: QuadezoChannel, filter: ContentFilter, scope: CoroutineScope) {
        scope.launch {
            val source = KoinProvider.getKoin().get<QuadezoCatalogSource>()
            when (val result = source.getChannelItems(channel.id, "", "", 0, LimitConfig.getMaxLimit())) {
                is Result.Success -> {
                    contents[channel.pid ?: channel.id.toString()] = result.value.items
                    listener?.onGenericCatalogItemsSuccess(channel, filter, result.value.items, "")
                }
                is Result.Failure -> listener?.onGenericCatalogItemsFailure(channel, filter)
            }
        }
    }

    companion object {
        private val instance = ChannelPresenter()

        @JvmStatic
        fun getInstance(): ChannelPresenter = instance
    }
}
