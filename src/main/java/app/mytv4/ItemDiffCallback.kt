/*
 * Tells DiffUtil how an old and a new Item list compare, so a RecyclerView adapter refreshes only
 * the rows that changed. DiffUtil asks for both sizes, then pairs positions, checking item
 * identity first and contents second.
 */
package app.mytv4

import androidx.recyclerview.widget.DiffUtil
import com.melvero.mca.gvpclient.model.interfaces.Item

/**
 * Detecta si una lista nueva, refresca unicamente los que se han añadido.
 */
class ItemDiffCallback(private val oldList: List<Item>, private val newList: List<Item>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition].id === newList[newItemPosition].id
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    /**
     * Runs only for pairs already judged the same item, and compares them with the Item's equals.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getChangePayload(oldPosition: Int, newPosition: Int): Any? {
        return super.getChangePayload(oldPosition, newPosition)
    }
}
