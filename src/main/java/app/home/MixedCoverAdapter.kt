/*
 * Feeds a RecyclerView row of mixed covers built from GenericCoverItem entries and picks one of
 * five layouts per item from its model: live, live series, L7D, and two landscape VoD variants.
 * getItemViewType classifies each position. onCreateViewHolder inflates the matching holder.
 * onBindViewHolder casts it back and binds the model, its logo, the home zone status and the user
 * rights. Taps go through four listeners; each one either opens the detail through ContentLoader
 * or, when a bottom sheet is supplied, expands that sheet first. User rights and the home zone are
 * set from outside and reach a cover only when it is next bound.
 */
package app.home

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.listeners.L7DItemClickListener
import app.analytics.listeners.LiveScheduleClickListener
import app.analytics.listeners.LiveSeriesClickListener
import app.analytics.listeners.VodItemClickListener
import app.breadcrumb.Breadcrumb
import app.config6.ContentSection
import app.loader.ContentLoader
import app.related.GenericCoverItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvero.mca.go.analytics.types.AnalyticsContentType
import com.melvero.mca.go.common.widgets.layouts.L7DLegacyCoverLayout
import com.melvero.mca.go.common.widgets.layouts.LiveLegacyCoverLayout
import com.melvero.mca.go.common.widgets.layouts.LiveSeriesLegacyCoverLayout
import com.melvero.mca.go.common.widgets.layouts.VoDLegacyLandscapeCoverLayout
import com.melvero.mca.gvpclient.model.LiveChannelMode
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.app.LiveSeries
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.interfaces.L7DItem
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import com.melvero.mca.gvpclient.model.interfaces.VoDItem
import com.melvero.mca.gvpclient.model.quadezo.isLiveType
import com.melvero.mca.gvpclient.model.quadezo.isLiveExternal
import com.melvero.mca.gvpclient.model.quadezo.isL7DExternal
import com.melvero.mca.gvpclient.model.quadezo.isLiveSeriesType
import com.melvero.mca.gvpclient.model.quadezo.toLiveSchedule
import com.melvero.mca.gvpclient.model.quadezo.toLiveSeries
import com.melvero.mca.gvpclient.model.type.HomeZoneResult
import home.zone.HomeZone2
import home.zone.toHomeZone
import ar.onvideo.R

/**
 * bottomSheetBehavior can be set only through this primary constructor. Both secondary
 * constructors delegate without it, so their default listeners open details on the first tap.
 */
class MixedCoverAdapter(
    coverWidth: Int,
    userRights: List<UserRight>?,
    breadcrumb: Breadcrumb,
    private val bottomSheetBehavior: BottomSheetBehavior<*>? = null
) : BaseCoverAdapter<GenericCoverItem>(coverWidth, breadcrumb) {

    /**
     * Kotlin runs property initializers and init blocks from top to bottom, so this null is
     * assigned before init calls setUserRights and the copied rights survive. If this line moved
     * below init, it would reset the rights to null.
     */
    private var userRights: List<UserRight>? = null

    init {
        // userRights here is the constructor parameter, which shadows the property, so the log
        // shows the incoming rights.
        logger<MixedCoverAdapter>().s { "[init] ${userRights?.map { it.catalogItemId }}" }
        setUserRights(userRights)
    }

    /**
     * Default VoD tap handler. With a bottom sheet, a tap while the sheet is expanded collapses it
     * and opens the detail. A tap in any other sheet state only expands the sheet and opens
     * nothing. Without a sheet, the detail opens at once. The three listeners below follow the
     * same pattern for their own item type.
     */
    private var vodDetailListener: VodItemClickListener = VodItemClickListener { item, index, analyticsType ->
        val sheet = bottomSheetBehavior
        if (sheet != null) {
            if (sheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                sheet.state = BottomSheetBehavior.STATE_COLLAPSED
                openVodDetail(item, index, analyticsType)
            } else {
                sheet.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            openVodDetail(item, index, analyticsType)
        }
    }
    /**
     * Used only for live covers that are not external; it opens a live schedule detail.
     */
    private var liveDetailListener: LiveScheduleClickListener = LiveScheduleClickListener { item, index, analyticsType ->
        val sheet = bottomSheetBehavior
        if (sheet != null) {
            if (sheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                sheet.state = BottomSheetBehavior.STATE_COLLAPSED
                openLiveScheduleDetail(item, index, analyticsType)
            } else {
                sheet.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            openLiveScheduleDetail(item, index, analyticsType)
        }
    }
    /**
     * Bound only to L7D covers that are not external; external ones go through the VoD listener.
     */
    private var l7dDetailListener: L7DItemClickListener = L7DItemClickListener { item, index, analyticsType ->
        val sheet = bottomSheetBehavior
        if (sheet != null) {
            if (sheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                sheet.state = BottomSheetBehavior.STATE_COLLAPSED
                openL7DDetail(item, index, analyticsType)
            } else {
                sheet.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            openL7DDetail(item, index, analyticsType)
        }
    }

    /**
     * Bound only to live series covers.
     */
    private var liveSeriesDetailListener: LiveSeriesClickListener = LiveSeriesClickListener { item, index, analyticsType ->
        val sheet = bottomSheetBehavior
        if (sheet != null) {
            if (sheet.state == BottomSheetBehavior.STATE_EXPANDED) {
                sheet.state = BottomSheetBehavior.STATE_COLLAPSED
                openLiveSeriesDetail(item, index, analyticsType)
            } else {
                sheet.state = BottomSheetBehavior.STATE_EXPANDED
            }
        } else {
            openLiveSeriesDetail(item, index, analyticsType)
        }
    }

    /**
     * Swaps in caller-supplied listeners after the primary constructor has built the defaults. A
     * null argument leaves that default in place, so custom and default handlers can be mixed.
     */
    constructor(
        coverWidth: Int,
        userRights: List<UserRight>?,
        vodDetailListener: VodItemClickListener?,
        liveDetailListener: LiveScheduleClickListener?,
        l7dDetailListener: L7DItemClickListener?,
        liveSeriesDetailListener: LiveSeriesClickListener?,
        breadcrumb: Breadcrumb
    ) : this(coverWidth, userRights, breadcrumb) {
        if (vodDetailListener != null) this.vodDetailListener = vodDetailListener
        if (liveDetailListener != null) this.liveDetailListener = liveDetailListener
        if (l7dDetailListener != null) this.l7dDetailListener = l7dDetailListener
        if (liveSeriesDetailListener != null) this.liveSeriesDetailListener = liveSeriesDetailListener
    }

    /** A row of VoD covers (the home's personal content) that open through the given listener. */
    constructor(
        coverWidth: Int,
        userRights: List<UserRight>?,
        vodDetailListener: VodItemClickListener?,
        breadcrumb: Breadcrumb
    ) : this(coverWidth, userRights, vodDetailListener, null, null, null, breadcrumb)

    /**
     * Each open helper builds a breadcrumb from the item's trackID (null becomes an empty string),
     * the adapter position and the analytics type, always tagged RELATED_CONTENT_IN_DETAIL. It
     * then hands the item and the breadcrumb to the matching ContentLoader call.
     */
    private fun openVodDetail(vod: VoDItem, index: Int, analyticsType: AnalyticsContentType) {
        val breadcrumb = buildBreadcrumbWithAccess(vod.trackID.orEmpty(), index, analyticsType, ContentSection.RELATED_CONTENT_IN_DETAIL)
        ContentLoader.loadVoDDetail(vod, breadcrumb)
    }

    private fun openLiveScheduleDetail(schedule: LiveSchedule, index: Int, analyticsType: AnalyticsContentType) {
        val breadcrumb = buildBreadcrumbWithAccess(schedule.trackID.orEmpty(), index, analyticsType, ContentSection.RELATED_CONTENT_IN_DETAIL)
        ContentLoader.loadLiveDetail(schedule, breadcrumb)
    }

    private fun openLiveSeriesDetail(series: LiveSeries, index: Int, analyticsType: AnalyticsContentType) {
        val breadcrumb = buildBreadcrumbWithAccess(series.trackID.orEmpty(), index, analyticsType, ContentSection.RELATED_CONTENT_IN_DETAIL)
        ContentLoader.loadLiveSeriesDetail(series, breadcrumb)
    }

    private fun openL7DDetail(item: L7DItem, index: Int, analyticsType: AnalyticsContentType) {
        val breadcrumb = buildBreadcrumbWithAccess(item.trackID.orEmpty(), index, analyticsType, ContentSection.RELATED_CONTENT_IN_DETAIL)
        ContentLoader.loadL7DDetail(item, breadcrumb)
    }

    /**
     * Keeps a copy made by toList, so later changes to the caller's list do not reach the adapter;
     * null clears the rights. Nothing is redrawn here, so bound covers keep the old rights until
     * they are rebound.
     */
    fun setUserRights(userRights: List<UserRight>?) {
        logger<MixedCoverAdapter>().s { "[setUserRights] $userRights" }
        this.userRights = userRights?.toList()
    }

    /**
     * Use this instead of setUserRights when covers are already on screen, because
     * notifyDataSetChanged rebinds every position so the new rights reach the layouts.
     */
    fun refreshUserRights(userRights: List<UserRight>?) {
        setUserRights(userRights)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateHomeZone(result: HomeZoneResult?) {
        logger<MixedCoverAdapter>().s { "[updateHomeZone] $result" }
        setHomeZoneStatus(result.toHomeZone())
    }

    /**
     * Rebinds only the on-screen live covers, so their live state can change without redrawing the
     * whole row. Example: firstVisible 3, visibleCount 5 and itemCount 6 give last 7, which is
     * clamped to 5, so positions 3 to 5 are checked.
     */
    fun refreshLiveItems() {
        val first = firstVisible
        val last = firstVisible + visibleCount - 1
        logger<MixedCoverAdapter>().s { "[refreshLiveItems]: firstVisible=$first, lastVisible=$last, itemCount=$itemCount" }
        // A negative bound means nothing is visible. With an empty adapter adjustedLast becomes
        // -1, so the range check skips the loop.
        if (first >= 0 && last >= 0) {
            val adjustedLast = if (last >= itemCount) itemCount - 1 else last
            if (first <= adjustedLast) for (i in first..adjustedLast) {
                val item = getItem(i)
                // Non-live items are left alone, and so are items that pass isLive() but neither
                // isLiveType() nor isLiveExternal().
                if (item.model.isLive()) {
                    when {
                        item.model.isLiveType() -> notifyItemChanged(i)
                        item.model.isLiveExternal() -> notifyItemChanged(i)
                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * The first matching check wins, so isLive() takes precedence over the live series and L7D
     * checks. A position at or beyond itemCount gets the legacy type instead of throwing.
     */
    override fun getItemViewType(position: Int): Int {
        logger<MixedCoverAdapter>().s { "[getItemViewType] position=$position" }
        val item = if (position < itemCount) getItem(position) else  null
        return if (item != null) {
            if (item.model.isLive()) {
                VIEW_TYPE_LIVE
            } else if (item.model.isLiveSeriesType()) {
                VIEW_TYPE_LIVE_SERIES
            } else if (item.model.isL7D() || item.model.isL7DExternal()) {
                VIEW_TYPE_L7D
            } else {
              // Only items without a cover image but with another image use the landscape layout
              if (item.model.coverImageUrl.isNullOrEmpty() && (!item.model.editorialImageUrl.isNullOrEmpty() || !item.model.landscapeCoverImageUrl.isNullOrEmpty())) {
                   VIEW_TYPE_MODERN
               } else VIEW_TYPE_LEGACY
            }
        } else {
            VIEW_TYPE_LEGACY
        }
    }

    /**
     * Each branch casts holder to the class that onCreateViewHolder creates for the same view
     * type. Changing one side without the other makes the cast throw ClassCastException. Holders
     * are reset before binding because RecyclerView reuses them across positions.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        logger<MixedCoverAdapter>().s { "[onBindViewHolder] position=$position, pid=${item.model.pid}, title=${item.model.title}, viewType=${holder.itemViewType}" }
        // There is no else branch, so a view type not listed here leaves the holder unbound.
        when (holder.itemViewType) {
            VIEW_TYPE_LEGACY -> {
                val vodHolder = holder as VodLandscapeViewHolder
                vodHolder.resetLayout()
                // Legacy VoD covers are sized by coverHeight; every other layout here gets
                // coverWidth.
                vodHolder.layout.bindVodItemCompact(
                    item.model,
                    coverHeight,
                    false,
                    vodDetailListener,
                    userRights,
                    position,
                    AnalyticsContentType.UNKNOWN
                )
                // Besides the listener handed to bindVodItemCompact, the whole layout sends taps
                // to the VoD listener with the position captured at bind time.
                vodHolder.layout.setOnClickListener {
                    vodDetailListener.onVodItemClick(
                        item.model,
                        position,
                        AnalyticsContentType.UNKNOWN
                    )
                }
            }
            VIEW_TYPE_MODERN -> {
                val landscapeHolder = holder as LandscapeViewHolder
                landscapeHolder.resetLayout()
                // Modern covers also receive the item's logo when it is a LogoItem, otherwise
                // null.
                landscapeHolder.layout.bindVodItemWithClick(
                    item.model,
                    item.logo as? LogoItem,
                    coverWidth,
                    false,
                    vodDetailListener,
                    userRights,
                    position,
                    AnalyticsContentType.UNKNOWN
                )
            }
            VIEW_TYPE_LIVE -> {
                val liveHolder = holder as LiveViewHolder
                liveHolder.resetLayout()
                // External live items are bound as catalog items with a fixed SUBSCRIBED_PLAYABLE
                // mode and the AT_HOME zone instead of the stored home zone, and their taps go
                // through the VoD listener.
                if (item.model.isLiveExternal()) {
                    val logo = item.logo as? LogoItem
                    liveHolder.layout.setSize(coverWidth)
                    liveHolder.layout.bindCatalogItem(
                        item.model,
                        LiveChannelMode.SUBSCRIBED_PLAYABLE,
                        false,
                        HomeZone2.AT_HOME,
                        false,
                        logo,
                        coverWidth,
                        vodDetailListener,
                        currentBreadcrumb,
                        position,
                        AnalyticsContentType.UNKNOWN
                    )
                } else {
                    // Other live items are converted to a LiveSchedule. The logo serves as the
                    // channel only if it is a LiveChannel; otherwise null is passed.
                    val live = item.model.toLiveSchedule()
                    val channel = item.logo as? LiveChannel
                    liveHolder.layout.setSize(coverWidth)
                    liveHolder.layout.bindLiveChannelSchedule(
                        live,
                        channel,
                        false,
                        homeZoneStatus,
                        coverWidth,
                        liveDetailListener,
                        currentBreadcrumb,
                        position,
                        AnalyticsContentType.UNKNOWN
                    )
                }
            }
            VIEW_TYPE_L7D -> {
                val l7dHolder = holder as L7DViewHolder
                l7dHolder.resetLayout()
                // External L7D items take the generic binding and the VoD listener. The others use
                // the L7D listener, the home zone and a ChannelItem logo.
                if (item.model.isL7DExternal()) {
                    l7dHolder.layout.bindGenericItem(
                        item.model,
                        item.logo as? LogoItem,
                        coverWidth,
                        false,
                        vodDetailListener,
                        userRights,
                        position,
                        currentBreadcrumb
                    )
                } else {
                    l7dHolder.layout.bindL7DItem(
                        item.model,
                        item.logo as? ChannelItem,
                        homeZoneStatus,
                        coverWidth,
                        false,
                        l7dDetailListener,
                        userRights,
                        position,
                        currentBreadcrumb
                    )
                }
            }
            VIEW_TYPE_LIVE_SERIES -> {
                // The model becomes a LiveSeries before binding, and a logo that is not a
                // ChannelItem becomes null.
                val live = item.model.toLiveSeries()
                val channel = item.logo as? ChannelItem
                val liveSeriesHolder = holder as LiveSeriesViewHolder
                liveSeriesHolder.resetLayout()
                liveSeriesHolder.layout.bindCover(
                    live,
                    channel,
                    homeZoneStatus,
                    coverWidth,
                    false,
                    liveSeriesDetailListener,
                    userRights,
                    position,
                    AnalyticsContentType.UNKNOWN,
                    currentBreadcrumb
                )
            }
        }
    }

    /**
     * The legacy and modern types inflate the same layout and differ only in holder class and
     * binding. An unknown view type falls back to the legacy VoD holder, which onBindViewHolder
     * then leaves unbound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        logger<MixedCoverAdapter>().s { "[onCreateViewHolder] viewType=$viewType" }
        val holder: RecyclerView.ViewHolder = when (viewType) {
            VIEW_TYPE_LEGACY -> {
                val view = inflateView(R.layout.item_cover_vod_landscape_legacy, parent)
                VodLandscapeViewHolder(view)
            }
            VIEW_TYPE_MODERN -> {
                val view = inflateView(R.layout.item_cover_vod_landscape_legacy, parent)
                LandscapeViewHolder(view)
            }
            VIEW_TYPE_LIVE -> {
                val view = inflateView(R.layout.item_cover_live, parent)
                LiveViewHolder(view)
            }
            VIEW_TYPE_L7D -> {
                val view = inflateView(R.layout.item_cover_l7d, parent)
                L7DViewHolder(view)
            }
            VIEW_TYPE_LIVE_SERIES -> {
                val view = inflateView(R.layout.item_cover_live_series, parent)
                LiveSeriesViewHolder(view)
            }
            else -> {
                val view = inflateView(R.layout.item_cover_vod_landscape_legacy, parent)
                VodLandscapeViewHolder(view)
            }
        }
        return holder
    }

    /**
     * Each holder looks up its cover widget once, at creation. Because the property is non-null, a
     * layout without that id makes construction fail.
     */
    inner class L7DViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: L7DLegacyCoverLayout = itemView.findViewById(R.id.widget_cover_l7d)

        fun resetLayout() = layout.reset()

    }

    /**
     * Shares its widget id with VodLandscapeViewHolder because both are created from the same
     * layout.
     */
    inner class LandscapeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: VoDLegacyLandscapeCoverLayout = itemView.findViewById(R.id.widget_cover_landscape)
        fun resetLayout() = layout.reset()
    }

    inner class LiveSeriesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LiveSeriesLegacyCoverLayout = itemView.findViewById(R.id.widget_cover_live_series)
        fun resetLayout() = layout.reset()
    }


    inner class LiveViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: LiveLegacyCoverLayout = itemView.findViewById(R.id.widget_cover_live)
        fun resetLayout() = layout.reset()
    }

    inner class VodLandscapeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout: VoDLegacyLandscapeCoverLayout = itemView.findViewById(R.id.widget_cover_landscape)
        fun resetLayout() = layout.reset()
    }

    /**
     * These codes key RecyclerView's holder recycling, so they must stay distinct from one
     * another.
     */
    companion object {
        private const val VIEW_TYPE_LEGACY = 3
        private const val VIEW_TYPE_MODERN = 4
        private const val VIEW_TYPE_LIVE = 2
        private const val VIEW_TYPE_L7D = 6
        private const val VIEW_TYPE_LIVE_SERIES = 11
    }



}
