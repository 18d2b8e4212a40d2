package com.lordalin.video.stv.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Callback class that extends [DiffUtil.ItemCallback] and provides a custom implementation for
 * areItemsTheSame by delegating the comparison to areContentsTheSame.
 *
 * @param T The type of items being compared using the diff callback.
 */
abstract class ItemDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * Compares two [T] by delegating to areContentsTheSame.
     *
     * @param oldItem The first item to be compared.
     * @param newItem The second item to be compared.
     * @return The result of areContentsTheSame for both items.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = areContentsTheSame(oldItem, newItem)

}
