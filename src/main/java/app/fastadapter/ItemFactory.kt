package app.fastadapter

import androidx.recyclerview.widget.RecyclerView
import c9.b_2
import c9.d_2
import c9.k_2

/**
 * itemClass is the key under which ItemFactoryRegistry stores and looks up this factory.
 */
interface ItemFactory<T : d_2<out k_2<out RecyclerView.ViewHolder>>> {
    val itemClass: Class<T>

    fun createItem(fastAdapter: b_2<out k_2<out RecyclerView.ViewHolder>>?): T
}
