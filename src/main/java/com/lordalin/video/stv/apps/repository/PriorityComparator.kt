/*
 * Orders LaunchItems by mPriority descending by comparing second against first; other types fail
 * the cast.
 */
package com.lordalin.video.stv.apps.repository

import com.lordalin.video.stv.common.model.LaunchItem

import java.util.Comparator

class PriorityComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((second as LaunchItem).mPriority, (first as LaunchItem).mPriority)
    }
}
