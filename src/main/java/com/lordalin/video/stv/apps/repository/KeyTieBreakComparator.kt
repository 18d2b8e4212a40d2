package com.lordalin.video.stv.apps.repository

import com.lordalin.video.stv.common.model.LaunchItem

import java.util.Comparator

class KeyTieBreakComparator<T>(private val delegate: Comparator<T>) : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        val result = delegate.compare(p0, p1)
        // Equal priorities fall back to ascending key, so the order does not depend on the input
        // order.
        return if (result != 0) result else compareValues((p0 as LaunchItem).key, (p1 as LaunchItem).key)
    }
}
