/*
 * Shows a vertical list of sections, each bound into a card view that hosts a nested
 * MyTvCoverAdapter. Nested adapters are cached by the section type's numeric value, so binding a
 * row reuses and refreshes the one adapter for that type. Setting items triggers a diff, and each
 * section is then pushed into its cached adapter. Home zone status, recording protection and live
 * refreshes are relayed to the cached adapters by type.
 */
package app.cover

import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.cards.CardFactory
import app.cards.SectionType2
import ar.onvideo.R
import cover.action.CoverAction
import app.extensions.calculateDiffWithContents
import app.extensions.sameElementsAs
import app.log2.PayTvLogger
import app.mytv4.getSectionTitleResId
import com.melvero.mca.gvpclient.model.app.MyTVSection
import com.melvero.mca.gvpclient.model.app.PVRRecordingSchedule
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.type.SectionType
import com.melvero.mca.gvpclient.model.type.toSectionType
import home.zone.HomeZone2
import kotlin.properties.Delegates

class SectionAdapter(private val cardFactory: CardFactory, private val listener: Listener) :
    androidx.recyclerview.widget.RecyclerView.Adapter<SectionAdapter.SectionViewHolder>() {

    /**
     * Holds at most one adapter per section type value. Entries are never removed here, so they
     * outlive rebinds of their rows.
     */
    private val sectionAdapters = LongSparseArray<MyTvCoverAdapter>()

    /**
     * Remembered so that adapters created later start with the latest status.
     */
    private var homeZoneStatus = HomeZone2.AT_HOME

    // Every new list is diffed against the previous one to notify the adapter
    var items: List<MyTVSection> by Delegates.observable(listOf()) { _, oldValue, newValue ->
        this@SectionAdapter.calculateDiffWithContents(
            oldList = oldValue,
            newList = newValue,
            compareItems = { old, new -> old.type == new.type },
            compareContents = { old, new -> sameElementsAs(old.contents, new.contents) }
        )
    }

    override fun getItemCount() = items.size

    /**
     * The adapter comes from the cache when one exists, after receiving this section. Otherwise a
     * new one is created and cached.
     */
    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, getOrCreateSectionAdapter(item))
    }

    /**
     * Every row view is created as a legacy card, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val view = cardFactory.create(SectionType2.CONTENTS_LEGACY, null, null)
        return SectionViewHolder(view, cardFactory, listener)
    }

    /**
     * Stored first so later adapters pick it up, then sent to every cached adapter.
     */
    fun setHomeZoneStatus(homeZoneStatus: HomeZone2) {
        this.homeZoneStatus = homeZoneStatus

        val size = sectionAdapters.size()
        (0 until size).forEach { index ->
            sectionAdapters.valueAt(index)
                .setHomeZoneStatus(homeZoneStatus)
        }
    }

    /**
     * Nothing happens if no adapter exists yet for this type, for example when that section was
     * never bound.
     */
    fun updateRecording(type: SectionType, recording: PVRRecordingSchedule, protect: Boolean) {
        PayTvLogger.i { "type($type), value(${type.value})" }
        sectionAdapters.get(type.value.toLong()).also {
            PayTvLogger.i { "adapter($it)" }
        }?.protectRecordings(recording, protect)
    }

    /**
     * Assigning items runs the diff: rows match by type, and a change in contents marks a row
     * changed. Sections with no cached adapter are skipped here and get an adapter when bound.
     */
    fun updateSections(sections: List<MyTVSection>) {
        PayTvLogger.i { sections.log() }

        items = sections

        sections.forEach { updateSection(it) }
    }

    fun refreshRecordingSections() {
        val size = sectionAdapters.size()
        (0 until size).forEach { i ->
            val key = sectionAdapters.keyAt(i)
            val adapter = sectionAdapters.valueAt(i)

            // Keys are Int type values widened to Long, so narrowing them back recovers the
            // section type.
            if (toSectionType(key.toInt()).isRecordingSection()) {
                adapter.refreshLiveItems()
            }
        }
    }

    private fun createSectionAdapter(section: MyTVSection): MyTvCoverAdapter {
        PayTvLogger.i { "type(${section.type})" }

        // The height comes from the mapped card type. A PORTRAIT section, for example, gets the
        // height of CONTENTS_PORTRAIT.
        val cardHeight = cardFactory.getCardHeight(section.toCardType())

        return MyTvCoverAdapter(cardHeight, section, Breadcrumb()).also {
            it.setHomeZoneStatus(homeZoneStatus)
            // Any adapter already stored under this type value is overwritten.
            sectionAdapters.put(section.type.value.toLong(), it)
        }
    }

    private fun getOrCreateSectionAdapter(section: MyTVSection): MyTvCoverAdapter {
        PayTvLogger.i { "type(${section.type})" }
        val adapter = sectionAdapters[section.type.value.toLong()]?.also {
            it.updateSection(section)
        }

        return adapter ?: createSectionAdapter(
            section
        )
    }

    /**
     * Only the first section with the same type is swapped in. If none matches, items stay
     * unchanged and no diff runs.
     */
    private fun replaceSection(section: MyTVSection) {
        val currentItems = items.toMutableList()
        val sectionToBeRemoved = currentItems.firstOrNull { it.type == section.type }

        PayTvLogger.i { "sectionToBeRemoved($sectionToBeRemoved)" }

        sectionToBeRemoved?.let {
            val index = currentItems.indexOf(it)
            if (index != -1) {
                currentItems[index] = section
                items = currentItems
            }
        }
    }

    /**
     * replace defaults to false, so updateSections leaves items as they were already assigned.
     */
    private fun updateSection(section: MyTVSection, replace: Boolean = false) {
        PayTvLogger.i { "section(${section.type})" }

        if (replace) replaceSection(section)
        sectionAdapters[section.type.value.toLong()]?.updateSection(section)
    }

    class SectionViewHolder(private val cardView: View, private val cardFactory: CardFactory, private val listener: SectionAdapter.Listener) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(cardView) {

        private val recyclerView: RecyclerView = cardView.findViewById(R.id.recycler_view)

        fun bind(section: MyTVSection, sectionAdapter: MyTvCoverAdapter) {
            PayTvLogger.i { "section(${section.type})" }

            // The previous adapter is detached before the header, click handling and new adapter
            // are applied to a recycled view.
            reset()

            cardFactory.setHeaderTitle(cardView, section.type.getSectionTitleResId())
            cardFactory.styleShowAllText(cardView, section.isMoreContentsEnabled)
            if (section.isMoreContentsEnabled) {
                cardFactory.setOnCardClickListener(cardView) { listener.onSectionClick(section.type) }
            } else {
                // Cleared explicitly so a recycled view does not keep another section's click
                // handler.
                cardFactory.setOnCardClickListener(cardView, null)
            }

            cardFactory.bindAdapter(cardView, sectionAdapter, sectionAdapter.currentBreadcrumb)

            sectionAdapter.setItemListener(listener.onContentClick)
        }

        fun reset() {
            cardFactory.clearErrorState(cardView)
            recyclerView.isNestedScrollingEnabled = false
            recyclerView.adapter = null
            recyclerView.invalidate()
        }
    }

    interface Listener {
        val onContentClick: (CoverAction) -> Unit
        val onSectionClick: (SectionType) -> Unit
    }
}
