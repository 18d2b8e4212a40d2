/*
 * Binds a home card that shows a section's title and its contents in a recycler, where the card
 * tap opens the whole section only when the section has more contents enabled. bind first calls
 * recycle to clear the previous adapter and error state, then sets the header title, show-all
 * styling, card click and adapter in that order.
 */
package app.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardFactory
import ar.onvideo.R
import app.home.HomeSectionAdapter
import app.home.SectionCoverAdapter
import com.melvero.mca.gvpclient.model.app.CategorySection

/**
 * ViewHolder for a card with a recycler.
 */
class CategoryRecyclerHolder(cardView: View,
                             private val cardFactory: CardFactory,
                             private val listener: HomeSectionAdapter.Listener)
                             : RecyclerView.ViewHolder(cardView) {

    private val card = cardView
    private val recyclerView: RecyclerView = cardView.findViewById(R.id.recycler_view)

    fun bind(item: CategorySection, sectionAdapter: SectionCoverAdapter) {
        recycle()

        with (cardFactory) {
            setHeaderTitle(card, item.title)
            styleShowAllText(card, item.isMoreContentsEnabled)
            if (item.isMoreContentsEnabled) {
                setOnCardClickListener(card) { listener.getSectionClickHandler()(item) }
            } else {
                // Passing null clears a handler that a previous section may have left on this
                // reused card.
                setOnCardClickListener(card, null)
            }
            bindAdapter(card, sectionAdapter, sectionAdapter.currentBreadcrumb)
            with (sectionAdapter) { setClickListener(listener.getItemClickHandler()) }
        }
    }

    fun recycle() {
        cardFactory.clearErrorState(card)
        recyclerView.apply {
            isNestedScrollingEnabled = false
            adapter = null
            invalidate()
        }
    }
}
