package com.lordalin.video.stv.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * Abstract base class for a RecyclerView adapter.
 *
 * @param T The type of data items in the adapter.
 * @param V The type of view wrapped by each ViewHolder, which extends from View.
 */
abstract class BaseViewAdapter<T : Any, V : View>(
    diffCallback: ItemDiffCallback<T>
) : ListAdapter<T, ViewWrapper<V>>(diffCallback), ItemBinder<T, V> {

    var onItemClickListener: ((T) -> Unit)? = null

    /**
     * Function to submit a list of items to the adapter
     */
    fun submitItems(newItems: List<T>) {
        // ListAdapter diffs the new list against the current one off the main thread with the
        // given callback; submitting the same list instance again is ignored, so changes need a
        // new list.
        submitList(newItems)
    }

    /**
     * Binds the data item to the ViewHolder's view.
     *
     * @param holder The ViewHolder to bind data to.
     * @param position The position of the item in the list.
     */
    override fun onBindViewHolder(holder: ViewWrapper<V>, position: Int) {
        // getItem reads the list the differ currently shows, so the position lines up with what
        // the RecyclerView has laid out.
        val item = getItem(position)
        bind(item, holder.view, position)
    }

    /**
     * Creates a new ViewHolder for the given view type.
     *
     * @param parent The ViewGroup in which the created view will be contained.
     * @param viewType The type of view for the ViewHolder.
     * @return A new ViewHolder wrapping a view of type V.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewWrapper<V> {
        val viewHolder: V = createView(parent, viewType)
        return ViewWrapper(viewHolder)
    }

    /**
     * Creates a view for the given view type.
     *
     * @param container The ViewGroup container in which the created view will be contained.
     * @param viewType The type of view to create.
     * @return A View of type V.
     */
    protected abstract fun createView(container: ViewGroup, viewType: Int): V
}
