/*
 * Binds a home card whose recycler shows a section's contents and whose card tap can open the TV
 * guide. bind clears the card, sets a section-click handler when the section allows more contents,
 * then calls updateAction, attaches the adapter and wires item clicks. Because updateAction runs
 * after the section handler, it replaces that handler, so the card tap opens the guide when
 * isGuideReady is true and does nothing otherwise. updateAction is public, so it can be re-run
 * alone when guide readiness changes.
 */
package app.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardFactory
import ar.onvideo.R
import app.home.HomeSectionAdapter
import app.home.SectionCoverAdapter
import app.loader.NavigationLoader
import analytics.AnalyticsTracker
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

/**
 * This basically only differs from the [CategoryRecyclerHolder] in case
 * there is a CTA to a specific action, instead in CTA just data.
 */
class CategoryRecyclerActionHolder(cardView: View,
                                   private val cardFactory: CardFactory,
                                   private val listener: HomeSectionAdapter.Listener
) : RecyclerView.ViewHolder(cardView) {

    private val card = cardView
    private val recyclerView: RecyclerView = cardView.findViewById(R.id.recycler_view)

    fun bind(item: CategorySection, sectionAdapter: SectionCoverAdapter,
             isGuideReady: Boolean) {
        recycle()

        with (cardFactory) {
            if (item.isMoreContentsEnabled) {
                setOnCardClickListener(card){ listener.getSectionClickHandler()(item) }
            } else {
                setOnCardClickListener(card, null)
            }
            updateAction(isGuideReady)

            bindAdapter(card, sectionAdapter, sectionAdapter.currentBreadcrumb)
            with (sectionAdapter) { setClickListener(listener.getItemClickHandler()) }
        }
    }

    fun updateAction(isGuideReady: Boolean) {
        val tvGuideAction = View.OnClickListener {
            // The event is tracked before the guide is selected, so each tap records one analytics
            // event.
            AnalyticsTracker.trackEvent(AnalyticsEventType.BROWSE_HOME_EPG_ACCESS)
            NavigationLoader.selectTvGuide()
        }

        // Change the behavior only if the guide is ready
        cardFactory.apply {
            // With null the card has no tap action, so tapping before the guide is ready does
            // nothing.
            setOnCardClickListener(card, if (isGuideReady) tvGuideAction else null)
            // The show-all link gets the same readiness flag as the click listener.
            setShowAllLink(card, isGuideReady)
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
