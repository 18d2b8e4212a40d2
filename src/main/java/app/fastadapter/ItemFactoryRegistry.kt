package app.fastadapter

import androidx.recyclerview.widget.RecyclerView
import c9.b_2
import c9.d_2
import c9.k_2

object ItemFactoryRegistry {
    private val factories =
        mutableMapOf<Class<out d_2<out k_2<out RecyclerView.ViewHolder>>>, ItemFactory<*>>()

    fun registerFactory(
        factory: ItemFactory<*>
    ) {
        // Registering another factory with the same itemClass replaces the earlier one.
        factories[factory.itemClass] = factory
    }

    fun getItem(
        fastAdapter: b_2<out k_2<out RecyclerView.ViewHolder>>,
        clazz: Class<out d_2<out k_2<out RecyclerView.ViewHolder>>>
    ): d_2<out k_2<out RecyclerView.ViewHolder>>? =
        factories[clazz]?.createItem(fastAdapter)
}
