/*
 * Binds a home card that shows a section's contents through a SectionCoverAdapter, with the title
 * header shown or hidden on each bind. bind first calls recycle, then lets CardFactory toggle the
 * header and attach the adapter, and finally wires item clicks to the listener's item-click
 * handler.
 */
package app.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardFactory
import ar.onvideo.R
import app.home.HomeSectionAdapter
import app.home.SectionCoverAdapter

/**
 * Use as a generic content display in a card, by binding the data to
 * a [SectionCoverAdapter].
 * Allow to optionally show or hide the title header.
 */
class CategoryListHolder(cardView: View,
                         private val cardFactory: CardFactory,
                         private val listener: HomeSectionAdapter.Listener)
                         : RecyclerView.ViewHolder(cardView) {

    private val card = cardView
    private val recyclerView: RecyclerView = cardView.findViewById(R.id.recycler_view)

    fun bind(sectionAdapter: SectionCoverAdapter, showHeader: Boolean) {
        // Clearing first drops the adapter and error state left over from whatever section this
        // reused holder showed before.
        recycle()

        with(cardFactory) {
            when (showHeader) {
                true -> showHeader(card)
                else -> hideHeader(card)
            }
            bindAdapterToRecycler(card, sectionAdapter, sectionAdapter.currentBreadcrumb, false)
            with (sectionAdapter) { setClickListener(listener.getItemClickHandler()) }
        }
    }

    fun recycle() {
        cardFactory.clearErrorState(card)
        recyclerView.apply {
            isNestedScrollingEnabled = false
            // A null adapter detaches the previous SectionCoverAdapter until the next bind
            // attaches a new one.
            adapter = null
            invalidate()
        }
    }

    fun showCards() {
        with(cardFactory) { showHeader(card) }
    }
}
