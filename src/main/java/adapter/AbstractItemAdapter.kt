package adapter

import androidx.recyclerview.widget.RecyclerView
import core.AdapterItem
import core.AdapterListener
import core.ItemProvider

/**
 * This abstract class provides the basic functionality to enable and disable itself
 */
abstract class AbstractItemAdapter<Item : AdapterItem<out RecyclerView.ViewHolder>> : ItemProvider<Item> {
    /**
     * Used as var which is read and write into
     */
    private var enabled = true

    /**
     * @see ItemProvider.setEnabled
     */
    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * @return the enabled state
     */
    open fun isEnabled() = enabled

    /**
     * @return the internal [AdapterListener], null if adapter is disabled
     */
    fun getAdapter(): AdapterListener<Item>? {
        // While disabled no listener is handed out, so every getAdapter()?. call skips its change
        // notification; the stored listener is kept and comes back once re-enabled.
        if (!isEnabled()) return null
        return adapter
    }

    /**
     * Sets the internal [AdapterListener]
     */
    fun setAdapter(value: AdapterListener<Item>?) {
        adapter = value
    }

    private var adapter: AdapterListener<Item>? = null
}
