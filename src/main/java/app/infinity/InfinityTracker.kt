package app.infinity

import android.content.Context
import app.comm.InfinityPlugin
import app.filter3.SessionTracker
import app.flags.FlagBase
import app.options.InfinityOptions
import app.util2.RequestUtils

/**
 * Listeners get onStart once per tracker and onResume on every later startTracking or
 * notifyResumed call.
 */
open class InfinityTracker(private val context: Context, private var viewTransform: SessionTracker, infinityEventListener: Listener, private val options: InfinityOptions) {

    var plugin: InfinityPlugin? = null
        private set
    open val state = FlagBase()
    private val listeners: ArrayList<Listener> = arrayListOf(infinityEventListener)
    private var store: SessionStore? = null

    /**
     * Starts an Infinity session
     * @param action Action to start the session with
     * @param dimensions Map of dimensions to send with the starting request
     */
    fun startTracking(action: String?, dimensions: Map<String, String?>) {
        // Only the first call builds the plugin, filter and store. Later calls just notify
        // onResume, so a transform set after that is not attached to the plugin.
        if (!state.flag) {
            state.flag = true

            plugin = InfinityPlugin(options).apply {
                this.attach(viewTransform)
            }
            plugin?.addFilter(InfinityRequestFilter(context))

            notifyStart(action, dimensions)
        } else {
            notifyResumed(action)
        }
    }

    /**
     * Notifies all available listeners that the session has started
     * @param dimensions Map of dimensions with the starting request
     */
    private fun notifyStart(action: String?, dimensions: Map<String, String?>) {
        // The store exists only after the first start, so getLastActiveId returns null until then.
        store = SharedPrefsSessionStore(context).apply {
            updateContextId(this)
        }
        listeners.forEach { it.onStart(action, dimensions) }
    }

    /**
     * Stores the generated context ID in the session store
     */
    private fun updateContextId(store: SessionStore) {
        store.setContextId(RequestUtils.helpers.buildContextId(context))
    }

    /**
     * Notifies all available listeners that there exists a session to be resumed
     */
    fun notifyResumed(action: String?) {
        listeners.forEach { it.onResume(action) }
    }

    /**
     * Returns the last active timestamp if a session store exists
     */
    fun getLastActiveId(): Long? {
        return store?.getLastActiveId()
    }

    /**
     * This rebuilds the ID on every call instead of reading the value saved in the store.
     */
    fun getContextId(): String {
        return RequestUtils.helpers.buildContextId(context)
    }

    fun setViewTransform(transform: SessionTracker) {
        viewTransform = transform
    }

    interface Listener {
        fun onStart(action: String?, dimensions: Map<String, String?>)
        fun onResume(action: String?)
    }
}
