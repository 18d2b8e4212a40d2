/*
 * Wraps another comparator and, on a tie, orders by LaunchItem key for a stable order;
 * non-LaunchItem elements fail the cast.
 */
package com.lordalin.video.stv.apps.repository

import com.lordalin.video.stv.common.model.LaunchItem

import java.util.Comparator

class KeyTieBreakComparator<T>(private val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        val result = delegate.compare(first, second)
        return if (result != 0) result else compareValues((first as LaunchItem).key, (second as LaunchItem).key)
    }
}
