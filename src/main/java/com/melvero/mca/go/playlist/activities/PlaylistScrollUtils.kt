/*
 * Reads the last visible adapter position from a RecyclerView's LinearLayoutManager.
 */
package com.melvero.mca.go.playlist.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object PlaylistScrollUtils {
    fun lastVisiblePosition(recycler: RecyclerView, defaultValue: Int): Int {
        return findLastVisiblePosition(recycler, defaultValue)
    }

    fun findLastVisiblePosition(
        hostView: RecyclerView?,
        defaultValue: Int
    ): Int {
        // A null view or any other layout manager yields defaultValue; the linear manager itself
        // returns RecyclerView.NO_POSITION when nothing is visible.
        return when (val layoutManager = hostView?.layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            else -> defaultValue
        }
    }
}
