package com.lordalin.video.stv.ui

import android.view.View

/**
 * Interface for binding data items to their corresponding views.
 *
 * @param T The type of data items to be bound.
 * @param V The type of view to bind data to, which extends from View.
 */
interface ItemBinder<T, V : View> {

    /**
     * Binds the data item to the provided view.
     *
     * @param item The data item to bind.
     * @param view The view to bind the data item to.
     * @param position The position of the item in the list.
     */
    fun bind(item: T, view: V, position: Int)
}
