package com.lordalin.video.stv.ui

import androidx.recyclerview.widget.DiffUtil

/**
 * Callback class that extends [DiffUtil.ItemCallback] and provides a custom implementation for
 * [a] by delegating the comparison to the [b] function.
 *
 * @param T The type of items being compared using the diff callback.
 */
abstract class ItemDiffCallback<T> : DiffUtil.ItemCallback<T>() {
    /**
     * Compares two [T] by delegating to [b].
     *
     * @param t The first item to be compared.
     * @param t2 The second item to be compared.
     * @return The result of [b] for both items.
     */
    override fun a(t: T, t2: T): Boolean = b(t, t2)

}
