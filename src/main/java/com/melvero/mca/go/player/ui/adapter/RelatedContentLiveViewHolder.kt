package com.melvero.mca.go.player.ui.adapter

import android.content.Context
import android.graphics.PointF
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.cast.events.PlayerEvents
import app.dialogs2.StartSnapHelper
import app.localization.LocalizedText
import app.log2.PayTvLogger as Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.log
import com.melvero.mca.gvpclient.model.type.HomeZoneResult

/**
 * ViewHolder para los canales lineales
 */
class RelatedContentLiveViewHolder(
        private val context: Context,
        itemView: View,
        private val listener: LineUpAdapter.OnItemClickListener,
        private val expandOrCollapseListener: () -> Unit,
        val bottomSheetBehavior: BottomSheetBehavior<*>) : RecyclerView.ViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.item_player_related_content_textview_title)
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.item_player_related_content_recyclerview)
    private val helper = StartSnapHelper()

    private lateinit var liveAdapter: LineUpAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var smoothScroller: RecyclerView.SmoothScroller

    private var firstVisiblePosition = -1
    private var lastVisiblePosition = -1

    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Añade un divisor entre las castillas del RecyclerView
     * @param recyclerView
     * @param layoutManager
     */
    private fun addDivider(recyclerView: RecyclerView, layoutManager: LinearLayoutManager) {
        val divider = DividerItemDecoration(context, layoutManager.orientation)
        ContextCompat.getDrawable(context, R.drawable.divider_player_channel_list)?.let {
            divider.setDrawable(it)
        }

        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(divider)
    }

    /**
     * Inicializa el RecyclerView que contiene los canales lineales
     * @param lineUp
     * @param lineUpItem
     * @param homeZoneResult
     */
    private fun initLiveRecyclerView(lineUp: List<LineUpItem>,
                                     lineUpItem: LineUpItem?,
                                     homeZoneResult: HomeZoneResult?) {
        // Clears any fling listener left on this RecyclerView before the snap helper is attached
        // to it again on a later bind.
        recyclerView.onFlingListener = null
        helper.attachToRecyclerView(recyclerView)
        liveAdapter = LineUpAdapter(onItemClickListener = listener,
                coverWidth = context.resources.getDimensionPixelSize(R.dimen.player_related_content_cover_width))
        recyclerView.adapter = liveAdapter

        // Solo permite el scroll horizontal cuando el Bottom Sheet no esta colapsado
        linearLayoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        recyclerView.layoutManager = linearLayoutManager

        addDivider(recyclerView, linearLayoutManager)

        // Smooth scrolls line the target channel up with the start edge, matching where the snap
        // helper settles.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return linearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun getHorizontalSnapPreference() = SNAP_TO_START
        }

        // Order matters here. The items must be in the adapter before findItemPosition, which
        // selects the item and scrolls to it.
        setHomeZoneResult(homeZoneResult)
        setLineUp(lineUp)

        lineUpItem?.let {
            // findItemPosition also marks the item as selected and scrolls to it. A result of -1
            // means it is not in the lineup, and nothing is logged.
            findItemPosition(lineUpItem).takeIf { it != -1 }?.run {
                Logger.d()
                //Se registran los canales lineales VISTOS en la siguiente lista
                val channelWindow = mutableListOf<LiveChannel>()

                //Desde el canal seleccionado hasta los 4 siguientes, pueden ser menos si se esta al final de la lista
                val upwards = this + 4
                // The window is clamped to the last index. Example with 10 items: selected 3 gives
                // 3..7, and selected 8 gives 8..9.
                val range = if (upwards > liveAdapter.itemCount - 1) {
                    IntRange(this, liveAdapter.itemCount -1)
                } else {
                    IntRange(this, upwards)
                }

                for (i in range)
                    channelWindow.add(liveAdapter.getItem(i).liveChannel)

                logLiveChannels(channelWindow)
            }
        }

        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visible channels are reported only once a scroll has settled, not for every
                // intermediate frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Logger.d()
                    reportVisibleItems()
                }
            }
        }.also { recyclerView.addOnScrollListener(it) }
    }

    /**
     * Loggea los canales lineales que se han visto desde la lista de recomendaciones live de reproductor
     */
    private fun logLiveChannels(channels: List<LiveChannel>) {
        Logger.d(channels.size)
        //Verificamos que realmente hay canales para observar
        if (channels.isNotEmpty())
            PlayerEvents.postChannelList(channels)
    }

    /**
     * Agrega y loggea los canales lineales que son visibles desde la lista de recomendaciones live de reproductor
     */
    private fun reportVisibleItems() {
        Logger.d()
        val firstIndex = linearLayoutManager.findFirstVisibleItemPosition()
        val lastIndex = linearLayoutManager.findLastVisibleItemPosition()

        // A report happens only when the visible range differs from the last stored one. Both ends
        // must be valid, since -1 means nothing is laid out.
        if ((firstVisiblePosition != firstIndex || lastVisiblePosition != lastIndex)
            && firstIndex != -1 && lastIndex != -1) {

            firstVisiblePosition = firstIndex
            lastVisiblePosition = lastIndex

            // The reported window reaches one item to the left of the first visible one. Example:
            // visible 5..8 reports 4..8, and a window starting at 0 stays at 0.
            val windowStart = if (firstIndex > 0) firstIndex - 1 else firstIndex

            val channelWindow = mutableListOf<LiveChannel>()

            for (i in IntRange(windowStart, lastVisiblePosition)) {
                channelWindow.add(liveAdapter.getItem(i).liveChannel)
            }

            logLiveChannels(channelWindow)
        }
    }

    /**
     * Muestra los contenidos live de reproductor relacionados al canal seleccionado
     * @param lineUp
     * @param lineUpItem
     * @param homeZoneResult
     */
    fun bind(lineUp: List<LineUpItem>,
             lineUpItem: LineUpItem?,
             homeZoneResult: HomeZoneResult?) {

        titleView.text = LocalizedText.getFormattedString(R.string.player_related_content_now_live)
        // Muestra u oculta el Bottom Sheet Behavior
        titleView.setOnClickListener { expandOrCollapseListener.invoke() }
        initLiveRecyclerView(lineUp, lineUpItem, homeZoneResult)
    }

    /**
     * Getter para conocer la cantidad de contenidos del adapter en la lista de contenidos live
     * @return itemCount
     */
    fun getLiveItemCount() = liveAdapter.getSelectedPosition()

    /**
     * Scrolea hacia el canal live seleccionado
     * @param position
     */
    fun scrollToPosition(position: Int) {
        // Positions outside the adapter are ignored.
        if (position > -1 && position < liveAdapter.itemCount) {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                // While the sheet is collapsed, horizontal scrolling is disabled, so a smooth
                // scroll would not move the list. The list jumps directly instead. That jump does
                // not end in an IDLE scroll state, so the visible items are reported here.
                linearLayoutManager.scrollToPositionWithOffset(position, 0)
                reportVisibleItems()
            }
            else {
                smoothScroller.targetPosition = position
                linearLayoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * Notifica al adapter que la zona de contenidos ha sido actualizada
     * @param homeZoneResult
     */
    fun setHomeZoneResult(homeZoneResult: HomeZoneResult?) {
        Logger.d(homeZoneResult?.toString())
        liveAdapter.setHomeZone(homeZoneResult)
    }

    /**
     * Actualiza el contenido del RecyclerView
     * @param lineUp
     */
    fun setLineUp(lineUp: List<LineUpItem>) {
        Logger.d(lineUp.size)
        liveAdapter.setItems(lineUp)
    }

    /**
     * Permite seleccionar un dato del adapter y devuelve su posicion
     * @param item
     * @return position, o -1 si no se encuentra
     */
    fun findItemPosition(item: LineUpItem): Int {
        Logger.d(item.log())
        val position = liveAdapter.updateSelection(item)

        position?.let {
            scrollToPosition(position)
        }

        // Null from updateSelection means the item was not found, and it is mapped to -1.
        return position ?: -1
    }

    /**
     * Limpia el Adapter
     */
    fun clearAdapter() {
        liveAdapter.updateProgress()

    }

    companion object
}
