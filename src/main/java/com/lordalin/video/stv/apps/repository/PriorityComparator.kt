package com.lordalin.video.stv.apps.repository

import com.lordalin.video.stv.common.model.LaunchItem

import java.util.Comparator

class PriorityComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        // The arguments are swapped, so higher priority sorts first. Any T that is not a
        // LaunchItem throws ClassCastException.
        return compareValues((p1 as LaunchItem).mPriority, (p0 as LaunchItem).mPriority)
    }
}
