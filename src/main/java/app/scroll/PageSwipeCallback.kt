package app.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener for horizontal rails: when a scroll comes to rest on another first visible item,
 * it reports the new first and last visible positions and the first visible position before the swipe.
 */
abstract class PageSwipeCallback : RecyclerView.OnScrollListener() {

    private var firstVisible = 0

    abstract fun onPageSwiped(firstVisible: Int, previous: Int, lastVisible: Int)

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || first == firstVisible) return
        val previous = firstVisible
        firstVisible = first
        onPageSwiped(first, previous, layoutManager.findLastVisibleItemPosition())
    }
}
