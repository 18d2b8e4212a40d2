/*
 * Keeps one ItemFactory per adapter class and builds adapters on demand through the matching
 * factory.
 */
package app.fastadapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem

object ItemFactoryRegistry {
    private val factories =
        mutableMapOf<Class<out IAdapter<out IItem<out RecyclerView.ViewHolder>>>, ItemFactory<*>>()

    fun registerFactory(
        factory: ItemFactory<*>
    ) {
        // Registering a second factory for the same itemClass replaces the first one.
        factories[factory.itemClass] = factory
    }

    /**
     * Returns null when no factory has been registered for clazz.
     */
    fun getItem(
        fastAdapter: FastAdapter<out IItem<out RecyclerView.ViewHolder>>,
        clazz: Class<out IAdapter<out IItem<out RecyclerView.ViewHolder>>>
    ): IAdapter<out IItem<out RecyclerView.ViewHolder>>? =
        factories[clazz]?.createItem(fastAdapter)
}
