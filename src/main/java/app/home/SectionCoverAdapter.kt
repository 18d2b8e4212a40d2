/*
 * Feeds a RecyclerView with the covers of one CategorySection and keeps them in a mutable dataset.
 * View type choice, holder creation and binding are left to a CoverLayoutAdapter built from the
 * section's layout style and type. Slideshow sections are wrapped with one extra item at each end.
 * updateSection swaps in new contents through a DiffUtil pass, and refreshLiveItems rebinds only
 * the visible live covers.
 */
package app.home

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.home.cover.CoverEvent
import app.home.cover.CoverLayoutAdapter
import app.mytv4.ItemDiffCallback
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.extraLog
import com.melvero.mca.gvpclient.model.app.isLive
import com.melvero.mca.gvpclient.model.app.isLiveChannelType
import com.melvero.mca.gvpclient.model.interfaces.Item
import com.melvero.mca.gvpclient.model.type.LayoutStyleType
import home.zone.HomeZone2

class SectionCoverAdapter(
    coverWidth: Int,
    homeSection: CategorySection,
    breadcrumb: Breadcrumb
) : BaseCoverAdapter<CoverContent>(coverWidth, breadcrumb) {
    /**
     * Built once from the constructor's section. updateSection does not rebuild it, so view types
     * keep following the first section's layout style and type.
     */
    private val binder = CoverLayoutAdapter(
        grid = false,
        layoutStyle = homeSection.layoutStyle,
        sectionType = homeSection.type
    )

    var section: CategorySection = homeSection
        private set
    /**
     * This initializer reads section through isSlideshow, so it has to stay below the section
     * property, whose initializer must run first.
     */
    override val dataset: ArrayList<CoverContent> = if (isSlideshow()) buildSlideshowList() else ArrayList(section.contents)
    fun isSlideshow(): Boolean {
        return section.layoutStyle == LayoutStyleType.SLIDESHOW
    }

    // Wraps the contents with the last item in front and the first item at the end
    private fun buildSlideshowList(): ArrayList<CoverContent> {
        // Example: A, B, C becomes C, A, B, C, A. A single item or an empty list is not
        // wrapped.
        val slideShowList = if (section.contents.size <= 1) {
            ArrayList<CoverContent>(section.contents)
        } else {
            val list = arrayListOf<CoverContent>(section.contents.last())
            list.addAll(section.contents)
            list.add(section.contents.first())
            list
        }
        return slideShowList
    }

    /**
     * The binder returns a type object; getItemViewType uses that object's code as the
     * RecyclerView view type.
     */
    fun getCoverViewType(item: Item) = binder.resolveViewType(item)
    fun bindCover(
        holder: RecyclerView.ViewHolder,
        viewType: Int,
        item: Item,
        homeZoneStatus: HomeZone2,
        coverWidth: Int,
        coverHeight: Int,
        position: Int
    ) {
        binder.bindViewHolder(holder, viewType, item, homeZoneStatus, coverWidth, coverHeight, position)
    }

    fun createViewHolder(viewType: Int, parent: ViewGroup, homeSection: CategorySection, breadcrumb: Breadcrumb): BaseItemAdapter.BaseViewHolder {
        return binder.createViewHolder(viewType, parent, homeSection, breadcrumb)
    }

    /**
     * Taps on the covers reach this listener as CoverEvent values passed through the binder.
     */
    fun setClickListener(listener: (CoverEvent) -> Unit) {
        binder.setListener(listener)
    }


    /**
     * section is replaced first, so every isSlideshow call below reads the new layout style.
     */
    fun updateSection(homeSection: CategorySection) {
        section = homeSection
        // calculateDiff runs at once against the current dataset, so it must come before the
        // clear. The new side is built the same way as the dataset below, including slideshow
        // wrapping.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(dataset, if (isSlideshow()) buildSlideshowList() else homeSection.contents))
        logger<SectionCoverAdapter>().s {
            "[updateSection] $result  ${homeSection.extraLog()} $result"

        }
        dataset.clear()
        if (isSlideshow()) {
            dataset.addAll(buildSlideshowList())
        } else {
            dataset.addAll(homeSection.contents)
        }
        result.dispatchUpdatesTo(this)
    }

    /**
     * Uses the same visible-range clamping as MixedCoverAdapter, but reads dataset directly and
     * rebinds items that pass either isLive or isLiveChannelType.
     */
    fun refreshLiveItems() {
        val first = firstVisible
        val last = firstVisible + visibleCount -1
        logger<SectionCoverAdapter>().s { "[refreshLiveItems] section=${toSectionKey(section)}, firstVisible=$first, lastVisible=$last, itemCount=$itemCount" }
        if (first >= 0 && last >= 0) {
            val adjustedLast = if (last >= itemCount) itemCount - 1 else last
            if (first <= adjustedLast) {
                for (i in first..adjustedLast) {
                    val item = dataset[i]
                    when {
                        item.isLive() -> notifyItemChanged(i)
                        item.isLiveChannelType() -> notifyItemChanged(i)
                    }
                }

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
       val item = dataset[position]
        return getCoverViewType(item).code
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The view type is recomputed from the position instead of being taken from
        // holder.itemViewType.
        val viewType = getItemViewType(position)
        val item = dataset[position]
        bindCover(holder, viewType, item, homeZoneStatus, coverWidth, coverHeight, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Holders receive the current section and breadcrumb, which reflect any earlier
        // updateSection call.
        return createViewHolder(viewType, parent, section, currentBreadcrumb)
    }
}
