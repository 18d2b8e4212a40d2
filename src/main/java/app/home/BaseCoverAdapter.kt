package app.home

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.breadcrumb.BreadcrumbItemList
import app.config6.ContentSection
import app.di4.AppModule.isTabletQualifier
import app.extensions.sameElementsAs
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.gvpclient.model.interfaces.Item
import home.zone.HomeZone2
import org.koin.core.KoinComponent

/**
 * Base adapter for lists of covers.
 */
abstract class BaseCoverAdapter<T : Item> protected constructor(val coverWidth: Int, private var breadcrumb: Breadcrumb) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    var scrolling: Boolean = false
    var ready: Boolean = false
    var countDownTimer: CountDownTimer? = null
    var wrapAround: Boolean = true

    open val currentBreadcrumb: Breadcrumb
        get() = breadcrumb.empty()

    protected var homeZoneStatus: HomeZone2 = HomeZone2.AT_HOME
        private set

    /**
     * -1 means no range has been reported yet: firstVisibleNaturally clamps it to 0 and
     * getVisibleCount falls back to a default.
     */
    protected var firstVisible: Int = -1
    // The accessors take other JVM names, as getVisibleCount() below is the adapters' public reading of the count.
    @get:JvmName("getReportedVisibleCount") @set:JvmName("setReportedVisibleCount")
    protected var visibleCount: Int = -1

    /**
     * Read from Koin on first use. NONE mode has no locking, so first access must come from a
     * single thread.
     */
    private val autoplayEnabledLazy: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<Boolean>(isTabletQualifier)
    }
    private val isAutoplayEnabled: Boolean by autoplayEnabledLazy

    /**
     * A reported count wins. Otherwise it is 5 when the isTabletQualifier flag is true and 2 when
     * it is false.
     */
    fun getVisibleCount() =
            if (visibleCount >= 0) {
                visibleCount
            }
            else if (isAutoplayEnabled) {
                5
            }
            else {
                2
            }

    /**
     * For example, firstVisible 3 and count 4 give positions 3..6. With 6 items the end clamps to
     * 5, so positions 3..5 are read. Ids of 0 or below, including -1 for a missing item, are
     * skipped.
     */
    open fun getVisibleIds(): List<Long> {
        val start = firstVisibleNaturally
        val end = firstVisibleNaturally + getVisibleCount() - 1
        // start is never negative after clamping. end is -1 when a visible count of 0 was reported
        // while at the top.
        if (start < 0 || end < 0) {
            // Manage empty and loading states.
            return emptyList()
        }
        val fixedEnd =
            if (end >= itemCount) {
                itemCount - 1
            }
            else {
                end
            }
        return mutableListOf<Long>().apply {
            for (i in start..fixedEnd) {
                if (getItemIdAt(i) > 0) {
                    add(getItemIdAt(i))
                }
            }
        }.also {
            // Evaluated for the debug trace.
            itemCount
            it.toString()
        }
    }

    /** Items to be displayed in the collection view. */
    open val dataset: ArrayList<T> = arrayListOf()

    /** Height in pixels for rendered view. */
    val coverHeight: Int = (coverWidth / 1.78).toInt()

    val firstVisibleNaturally: Int
        get() {
            return Math.max(firstVisible, 0)
        }

    /** Id of the item at the given position, or -1 when there is none. */
    private fun getItemIdAt(position: Int): Long {
        var id = -1L
        // Out-of-range positions yield -1 instead of throwing.
        if (itemCount != 0 && position < itemCount && position < dataset.size) {
            val item: Item? = dataset[position]
            if (item != null) {
                id = item.id
            }
        }
        return id
    }

    fun getItem(position: Int): T = dataset[position]

    open fun setBreadcrumb(breadCrumb: Breadcrumb) {
        breadcrumb = breadCrumb
    }

    protected open fun createBreadcrumb(trackId: String, position: Int, contentType: AnalyticsContentType?): Breadcrumb =
        buildBreadcrumb(trackId, position, contentType, BreadcrumbItemList.SectionType.Default)

    protected open fun buildBreadcrumb(
        trackId: String,
        position: Int,
        contentType: AnalyticsContentType?,
        sectionType: BreadcrumbItemList.SectionType?
    ): Breadcrumb =
        currentBreadcrumb.apply {
            this.trackId = trackId
            if (contentType != null) {
                this.contentType = contentType
            }
            withPosition(position)
            if (sectionType != null) {
                withSectionType(sectionType)
            }
        }

    protected open fun buildBreadcrumbWithAccess(
        trackId: String,
        position: Int,
        contentType: AnalyticsContentType?,
        access: ContentSection
    ): Breadcrumb =
        buildBreadcrumb(trackId, position, contentType, BreadcrumbItemList.SectionType.Default)
            .apply {
                originAccess = access
            }

    /**
     * Track the id of the page where the user is located.
     *
     * @param pid String
     */
    protected open fun trackPage(pid: String) {
        breadcrumb.uxReference = pid
    }

    open fun setHomeZoneStatus(homeZoneStatus: HomeZone2) {
        this.homeZoneStatus = homeZoneStatus
        // Full rebind, so every visible cover reflects the new zone status.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dataset.size

    protected fun inflateView(resource: Int, root: ViewGroup): View {
        return inflateItem(root, resource)
    }

    private fun inflateItem(parent: ViewGroup, layoutId: Int): View {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(layoutId, parent, false)
    }

    /**
     * Reset elements inside the collection view.
     *
     * @param items List<T>
     */
    fun setItems(items: List<T>?) {
        // A null or empty list, or one sameElementsAs reports as the same, leaves the
        // dataset alone and skips the notify. An empty list never clears the covers.
        if(items!=null && items.isNotEmpty() && !sameElementsAs(this.dataset, items)) {
            this.dataset.run {
                clear()
                addAll(items)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Notify the current first visible item and the current number of items visible (in a RecyclerView).
     *
     * @param firstVisible Int
     * @param visibleCount Int
     */
    open fun setVisibleRange(firstVisible: Int, visibleCount: Int) {
        // Only stores the range; getVisibleIds reads it later. No rebind happens.
        this.firstVisible = firstVisible
        this.visibleCount = visibleCount
    }

    companion object
}
