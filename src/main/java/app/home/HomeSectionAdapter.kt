/*
 * Feeds a vertical RecyclerView with home sections. Each section is shown by a holder chosen from
 * toViewType, and most types are backed by a horizontal SectionCoverAdapter. Assigning items runs
 * a diff through ItemsObserver, so changes must come as a new list; replaceSection goes through
 * that same assignment. Horizontal adapters are cached by toSectionKey, which lets updateSection,
 * setHomeZoneStatus and refreshHorizontalAdapters reach the adapters of sections already bound.
 * The last bound live and recommended holders are kept so that focus and home activation can be
 * pushed to them after binding.
 */
package app.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.cards.CardFactory
import app.cards.SectionType2
import app.extensions.calculateDiffWithContents
import app.extensions.sameElementsAs
import app.home.cover.CoverEvent
import app.ui.home.CarouselHolder
import app.ui.home.CategoryListHolder
import app.ui.home.CategoryRecyclerActionHolder
import app.ui.home.CategoryRecyclerHolder
import app.ui.home.PlaylistCoverHolder
import app.ui.home.PromotionalBannerHolder
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.type.CollectionType
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import home.zone.HomeZone2
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Shows home sections in a vertical list; most sections hold a horizontal list of covers.
 */
class HomeSectionAdapter(
    private val cardFactory: CardFactory,
    private val listener: Listener,
    private val slideshowFocusMovementTimeout: Long,
    private val isPaused: () -> Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Click handlers for covers. */
    interface Listener {
        fun getSectionClickHandler(): (CategorySection) -> Unit
        fun getItemClickHandler(): (CoverEvent) -> Unit
    }
    /**
     * Set on each bind of a LIVE section, so setLiveFocus reaches the most recently bound live
     * holder; it stays null until one is bound.
     */
    private var liveHolder: CategoryRecyclerActionHolder? = null
    private var liveFocus = false
    private var slideshowAutoplay = false
    private var homeShown = false
    private var recommendedHolder: CategoryListHolder? = null
    /**
     * Entries are only ever added or overwritten, never removed, so a section dropped from items
     * keeps its adapter here.
     */
    private val horizontalAdapters = HashMap<String, SectionCoverAdapter>()
    private var homeZoneStatus = HomeZone2.AT_HOME

    private fun createHorizontalAdapter(key: String, section: CategorySection): SectionCoverAdapter {
        val cardHeight = cardFactory.getCardHeight(toViewType(section))
        val adapter = SectionCoverAdapter(
            cardHeight,
            section,
            Breadcrumb()
        )
        // A new adapter starts with the status last passed to setHomeZoneStatus, because that
        // method only reaches adapters already in the map.
        adapter.setHomeZoneStatus(homeZoneStatus)
        horizontalAdapters[key] = adapter
        return adapter
    }

    /** Gets an adapter from the cache or creates a new one for the passed section. */
    private fun getOrCreateHorizontalAdapter(homeSection: CategorySection): SectionCoverAdapter {
        // Collection sections other than slideshows always get a new adapter.
        if (homeSection.collectionType != CollectionType.UNKNOWN &&
            homeSection.layoutStyle != LayoutStyleType.SLIDESHOW
        ) {
            // The new adapter overwrites any cached one under the same key, so every bind of such
            // a section gets a fresh adapter.
            return createHorizontalAdapter(toSectionKey(homeSection), homeSection)
        }
        val key = toSectionKey(homeSection)
        val adapter = horizontalAdapters[key]
        return adapter?.also { currentAdapter ->
            currentAdapter.updateSection(homeSection)
        } ?: createHorizontalAdapter(key, homeSection)
    }
    private class ItemsObserver(value: List<CategorySection>, private val adapter: HomeSectionAdapter) :
        ObservableProperty<List<CategorySection>>(value) {
        override fun afterChange(property: KProperty<*>, oldValue: List<CategorySection>, newValue: List<CategorySection>) {
            // Hands the old and new lists to calculateDiffWithContents with a pid comparison and a
            // contents comparison; this runs after every assignment to items.
            adapter.calculateDiffWithContents(oldValue, newValue, PidComparator, ContentsComparator)
        }
    }

    /**
     * Rows count as the same when their pids match, even if type or title differ, which is looser
     * than the match toSectionKey makes.
     */
    private object PidComparator : (CategorySection, CategorySection) -> Boolean {
        override fun invoke(old: CategorySection, new: CategorySection): Boolean = old.pid == new.pid
    }
    private object ContentsComparator : (CategorySection, CategorySection) -> Boolean {
        override fun invoke(old: CategorySection, new: CategorySection): Boolean =
            sameElementsAs(old.contents, new.contents)
    }
    private val itemsDelegate = ItemsObserver(emptyList(), this)
    var items: List<CategorySection> by itemsDelegate

    private fun replaceSection(section: CategorySection) {
        // Works on a copy because the observer needs the old list intact as oldValue; changing the
        // current list in place would diff it against itself.
        val items = this.items.toMutableList()
        // Matches on toSectionKey, so type, pid and title hash must all agree; with no match the
        // list is left as it is and no diff runs.
        val curSection = items.find {
            toSectionKey(it) == toSectionKey(section)
        }.also { it.log() }
        if (curSection != null) {
            val position = items.indexOf(curSection)
            if (position != -1) {
                items[position] = section
                this.items = items
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = toViewType(items[position]).code

    fun setLiveFocus(focus: Boolean) {
        liveFocus = focus
        // If no live section has been bound yet, only the flag is stored, and the next LIVE bind
        // passes it to the holder.
        liveHolder?.updateAction(focus)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = SectionType2.fromValue(holder.itemViewType)
        val section = items[position]
        when (viewType) {
            SectionType2.RECOMMENDED,
            SectionType2.RECOMMENDED_WITH_HEADER -> {
                val recommendedHolder = holder as CategoryListHolder
                // Kept so that activate can call showCards on it once the home becomes shown.
                this.recommendedHolder = recommendedHolder
                recommendedHolder.bind(getOrCreateHorizontalAdapter(section), homeShown)
            }
            SectionType2.LIVE -> {
                val liveHolder = holder as CategoryRecyclerActionHolder
                this.liveHolder = liveHolder
                liveHolder.bind(section, getOrCreateHorizontalAdapter(section), liveFocus)
            }
            SectionType2.PROMOTIONS -> (holder as PromotionalBannerHolder).bind(section)
            SectionType2.PLAYLIST -> (holder as PlaylistCoverHolder).bind(section)
            SectionType2.SLIDESHOW -> (holder as CarouselHolder).bind(section, getOrCreateHorizontalAdapter(section), slideshowFocusMovementTimeout, slideshowAutoplay)
            else -> (holder as CategoryRecyclerHolder).bind(section, getOrCreateHorizontalAdapter(section))
        }
    }

    /**
     * Every view comes from cardFactory, and the holder class picked for each type here must match
     * the cast made for that type in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val sectionType = SectionType2.fromValue(viewType)
        val view = cardFactory.create(sectionType, null, null)
        return when (sectionType) {
            SectionType2.RECOMMENDED,
            SectionType2.RECOMMENDED_WITH_HEADER -> {
                CategoryListHolder(view, cardFactory, listener)
            }
            SectionType2.LIVE -> {
                CategoryRecyclerActionHolder(view, cardFactory, listener)
            }
            SectionType2.PROMOTIONS -> {
                PromotionalBannerHolder(view, cardFactory, listener)
            }
            SectionType2.PLAYLIST -> {
                PlaylistCoverHolder(view, cardFactory, listener)
            }
            SectionType2.SLIDESHOW -> {
                CarouselHolder(view, cardFactory, listener, isPaused)
            }
            else -> {
                CategoryRecyclerHolder(view, cardFactory, listener)
            }
        }
    }

    fun setShown(shown: Boolean) {
        homeShown = shown
    }
    fun setHomeZoneStatus(homeZoneStatus: HomeZone2) {
        this.homeZoneStatus = homeZoneStatus
        for (entry in horizontalAdapters) {
            entry.value.setHomeZoneStatus(homeZoneStatus)
        }
    }

    /**
     * Notify the adapter that user has open the home.
     */
    fun activate() {
        // Reveals the cards once per shown state: after the first call homeShown stays true until
        // setShown(false) resets it.
        if (!homeShown) {
            homeShown = true
            recommendedHolder?.showCards()
        }
    }
    fun updateSection(homeSection: CategorySection, updateSource: Boolean) {
        homeSection.log()
        // With updateSource false the items list is left alone; in both cases only a cached
        // adapter is updated, and a section that has not been bound yet has none.
        if (updateSource) {
            replaceSection(homeSection)
        }
        val adapterKey = toSectionKey(homeSection)
        val adapter = horizontalAdapters[adapterKey]
        adapter?.updateSection(homeSection)
        // Evaluated for the debug trace.
        toSectionKey(homeSection)
        adapter.toString()
    }
    fun refreshHorizontalAdapters() {
        // Reaches every cached adapter, including those of sections no longer in items.
        for(adapter in horizontalAdapters.values) {
            adapter
                .also { it.section.log() }
                .refreshLiveItems()
        }
    }
}
