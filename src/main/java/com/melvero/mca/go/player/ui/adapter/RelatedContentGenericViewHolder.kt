/*
 * Shows a horizontal carousel of related covers inside a player bottom sheet, with a title above
 * it. bind builds everything: it attaches the snap helper, creates a MixedCoverAdapter tagged with
 * a breadcrumb, and installs a horizontal layout manager that scrolls only while the sheet is not
 * collapsed. It then swaps the divider and hands off to setContent, which loads the items and
 * rights, returns to the start and sets the title. setHomeZoneResult, setContent and clear all use
 * the adapter that bind creates, so bind must run first.
 */
package com.melvero.mca.go.player.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.breadcrumb.Breadcrumb
import app.extensions.StringFormatter
import app.home.MixedCoverAdapter
import app.localization.LocalizedText
import app.log2.PayTvLogger as Logger
import app.related.GenericCoverItem
import app.config6.ContentSection
import app.SessionFacade
import app.dialogs2.StartSnapHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvero.mca.gvpclient.model.app.LiveSchedule
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType
import com.melvero.mca.gvpclient.model.type.HomeZoneResult

/**
 * ViewHolder para los contenidos de tipo generico
 */
class RelatedContentGenericViewHolder(
    private val context: Context,
    itemView: View,
    val bottomSheetBehavior: BottomSheetBehavior<*>) : RecyclerView.ViewHolder(itemView) {

    /**
     * Both views are looked up once, in init, from the item layout that the holder wraps.
     */
    private val titleView: TextView
    private val recyclerView: RecyclerView
    private val helper = StartSnapHelper()

    /**
     * These are assigned only in initRecyclerView, so calling setHomeZoneResult, setContent or
     * clear before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MixedCoverAdapter
    private lateinit var layoutManagerRelatedContentVoD: LinearLayoutManager

    init {
        titleView = itemView.findViewById(R.id.item_player_related_content_textview_title)
        recyclerView = itemView.findViewById(R.id.item_player_related_content_recyclerview)
    }

    /**
     * Añade un divisor entre las castillas del RecyclerView
     * @param recyclerView
     * @param layoutManager
     */
    private fun addDivider(recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
        // If the drawable cannot be resolved, the divider keeps its default drawable instead of
        // failing.
        val divider = DividerItemDecoration(context, layoutManager.orientation)
        ContextCompat.getDrawable(context, R.drawable.divider_player_channel_list)?.let {
            divider.setDrawable(it)
        }

        // bind can run again on the same holder, so the old decoration at index 0 is removed
        // first; otherwise each rebind would stack one more divider.
        if (recyclerView.itemDecorationCount != 0) {
            recyclerView.removeItemDecorationAt(0)
        }

        recyclerView.addItemDecoration(divider)
    }

    /**
     * Inicializa el RecyclerView que contiene contenidos de tipo generico
     * @param relatedContentList
     * @param userRights
     * @param liveSchedule
     * @param homeZoneResult
     */
    private fun initRecyclerView(relatedContentList: List<GenericCoverItem>,
                                 userRights: List<UserRight>?,
                                 liveSchedule: LiveSchedule?,
                                 homeZoneResult: HomeZoneResult?) {
        // Any fling listener left from an earlier bind is cleared before the snap helper is
        // attached, so the helper never finds one already set.
        recyclerView.onFlingListener = null
        helper.attachToRecyclerView(recyclerView)
        // The breadcrumb carries the current UX reference, the recommendation event type, the
        // localized title and the related-content origin to the adapter.
        val breadcrumb = Breadcrumb.Builder()
            .withUxReference(SessionFacade.currentUxReference())
            .withEventType(AnalyticsEventType.BROWSE_DETAIL_RECOMMENDATION)
            .withName(LocalizedText.getFormattedString(R.string.related_content_title))
            .withOriginAccess(ContentSection.RELATED_CONTENT_ON_PLAYER)
            .build()

        adapter = MixedCoverAdapter(
            context.resources.getDimensionPixelSize(R.dimen.player_related_content_cover_width),
            null,
            breadcrumb,
            bottomSheetBehavior)

        // The home zone goes to the new adapter before any items are set, so the first setItems
        // call already sees it.
        adapter.updateHomeZone(homeZoneResult)

        // Solo permite el scroll horizontal cuando el Bottom Sheet no esta colapsado
        layoutManagerRelatedContentVoD = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            // This is evaluated on every scroll attempt, so the sheet state is read live; while
            // the sheet is collapsed, horizontal drags do nothing.
            override fun canScrollHorizontally(): Boolean {
                return bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED
            }
        }
        recyclerView.setLayoutManager(layoutManagerRelatedContentVoD)

        addDivider(recyclerView, layoutManagerRelatedContentVoD)

        recyclerView.setAdapter(adapter)

        // The initial load goes through the same path as later updates, so a first bind and a
        // refresh fill the adapter the same way.
        setContent(relatedContentList, userRights, liveSchedule)
    }

    /**
     * Muestra el titulo del RecyclerView, es seleccionado o no desde la lista de canales
     * @param liveChannel
     */
    private fun updateTitle(liveChannel: LiveSchedule?) {
        Logger.d(liveChannel?.toString())
        // With a channel, its name is formatted into the live title; a null channel leaves this
        // null, and the generic title is used instead.
        val doodad = liveChannel?.let {
            StringFormatter.format(
                LocalizedText.getFormattedString(R.string.player_related_content_live_title),
                liveChannel.name
            )
        }

        titleView.text = doodad ?: LocalizedText.getFormattedString(R.string.player_related_content_title)
    }

    /**
     * Muestra el RecyclerView de contenido relacionado generico
     * @param relatedContentList
     * @param userRights
     * @param liveChannel
     * @param homeZoneResult
     */
    fun bind(relatedContentList: List<GenericCoverItem>,
             userRights: List<UserRight>?,
             liveChannel: LiveSchedule?,
             homeZoneResult: HomeZoneResult?) {

        initRecyclerView(relatedContentList, userRights, liveChannel, homeZoneResult)
    }

    /**
     * Notifica al adapter que la zona de contenidos ha sido actualizada
     * @param homeZoneResult
     */
    fun setHomeZoneResult(homeZoneResult: HomeZoneResult?) {
        Logger.d(homeZoneResult?.toString())
        adapter.updateHomeZone(homeZoneResult)
    }

    /**
     * Actualiza el contenido del recyclerView
     * @param relatedContentList
     * @param userRights
     * @param liveSchedule
     */
    fun setContent(
        relatedContentList: List<GenericCoverItem>,
        userRights: List<UserRight>?,
        liveSchedule: LiveSchedule?
    ) {
        adapter.setItems(relatedContentList)
        adapter.refreshUserRights(userRights)

        // The carousel jumps back to the first cover, so a new list does not open at the previous
        // list's scroll offset.
        recyclerView.scrollToPosition(0)

        updateTitle(liveSchedule)
    }

    /**
     * Limpia el RecyclerView
     */
    fun clear() {
        // Clearing only asks the adapter to refresh its live items; no items are removed here.
        adapter.refreshLiveItems()
    }

    companion object
}
