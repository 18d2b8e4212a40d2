/*
 * Binds one channel row of a live program guide: a channel image, logo and dial number, plus a
 * horizontal nested list of that channel's schedule built by an adapter that a subclass supplies.
 * Subclasses provide the views and the adapter, and bind wires them in a fixed order. The row's
 * adapter is then reached through the nested list, so refreshAdapter, updateTimestamp,
 * refreshPrograms and getItemCount do nothing, or return 0, until bind has run. Each bind replaces
 * the adapter and registers a new window-attach listener that re-aligns the schedule to the
 * selected timestamp whenever the row reappears.
 */
package app.epg

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.channel4.ChannelCatalog
import app.epg3.LiveChannelItemEpg as LiveChannelEpgItem
import app.extensions.hide
import app.extensions.makeVisible
import app.extensions.padLong
import app.lantarix.LineUpListener
import app.lantarix.OnChannelSelectedListener
import app.lantarix.OnIdSelectedListener
import app.log2.PayTvLogger
import app.recycler.BaseRecyclerView
import app.recycler.ScheduleFilter
import app.util.parsePid
import com.melvero.mca.go.common.widgets.images.networkimages.ChannelImageView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.LineUpItemType
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.log
import home.zone.HomeZone2

abstract class LiveChannelViewHolder(
    itemView: View,
    private val channelHeight: Int,
    private val breadcrumb: Breadcrumb,
    private val listener: OnIdSelectedListener,
    private val liveScheduleListener: LineUpListener,
    private val liveChannelListener: OnChannelSelectedListener,
    protected val getSelectedTimestamp: () -> Long,
    protected val getEpgGridState: () -> ScheduleFilter,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Read from the nested list on every access rather than stored, so it reflects the adapter
     * installed by the latest bind; it is null before the first bind.
     */
    private val channelAdapter: LiveScheduleAdapter? get() = getRecyclerView().adapter as LiveScheduleAdapter?

    private var attachListener: View.OnAttachStateChangeListener? = null

    protected abstract fun createAdapter(
        type: LineUpItemType,
        channel: LiveChannel,
        schedule: HomeZone2,
        breadcrumb: Breadcrumb,
        epgGridState: () -> ScheduleFilter,
        verticalPosition: () -> Int,
        listener: LineUpListener,
    ): LiveScheduleAdapter

    protected abstract fun getItemRoot(): ConstraintLayout
    protected abstract fun getChannelImage(): ChannelImageView
    protected abstract fun getNumberText(): DecoratorTextView
    protected abstract fun getRecyclerView(): BaseRecyclerView
    protected abstract fun getChannelLogo(): AppCompatImageView
    protected abstract fun getContainer(): ConstraintLayout

    private fun bindChannelImage(channel: LiveChannel, listener: OnChannelSelectedListener) {
        val imageView = getChannelImage()
        imageView.loadImageScaled(channel, ImageView.ScaleType.CENTER)
        imageView.contentDescription = channel.id.toString()
        getItemRoot().setOnClickListener {
            listener.onChannelSelected(channel)
        }
    }

    private fun bindChannelInfo(channel: LiveChannel) {
        // A result of -1L is treated as no id, so if both ids are -1L the catalog is never queried
        // and the logo stays hidden; for example, provider -1L with lxd 42 present in the catalog
        // shows the logo.
        val providerId = channel.providerChannel.parsePid()
        val lxdId = channel.lxdChannel.parsePid()
        val catalog = ChannelCatalog.getInstance()
        // The logo is shown only when at least one known id is in the catalog
        if ((providerId != -1L || lxdId != -1L) &&
            (catalog.containsChannelId(providerId) || catalog.containsChannelId(lxdId))
        ) {
            getChannelLogo().makeVisible()
        } else {
            getChannelLogo().hide()
        }
        getNumberText().makeVisible()
        getNumberText().text = channel.getDial().padLong(3)
    }

    private fun setupLineUp(
        itemType: LineUpItemType,
        channel: LiveChannel,
        listener: OnIdSelectedListener,
        zoneState: HomeZone2,
        epgGridState: () -> ScheduleFilter,
        verticalPosition: Int,
        liveScheduleListener: LineUpListener,
    ) {
        PayTvLogger.d("Received channel: ${channel.log()}")
        val rv = getRecyclerView()
        // With this flag set, the children are recycled when the nested list detaches from the
        // window, so rows scrolled away give their program views back.
        rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false).apply {
            recycleChildrenOnDetach = true
        }
        rv.listener = listener
        // verticalPosition is wrapped in a lambda that returns the value captured at this bind,
        // not a live position.
        val adapter = createAdapter(itemType, channel, zoneState, breadcrumb, epgGridState, { verticalPosition }, liveScheduleListener).also {
            rv.setAdapter(it)
        }
        // This call must follow setAdapter, because the adapter's recyclerView is only set in
        // onAttachedToRecyclerView, which setAdapter triggers.
        adapter.refreshFirstItem()
        attachListener?.let { rv.removeOnAttachStateChangeListener(it) }
        val attach = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Uses the adapter captured from this bind and jumps to the currently selected
                // timestamp without animation each time the row is reattached.
                adapter.bindTimestamp(getSelectedTimestamp(), smooth = false, epgGridState = epgGridState)
            }
            override fun onViewDetachedFromWindow(v: View) {}
        }
        attachListener = attach
        rv.addOnAttachStateChangeListener(attach)
    }

    fun refreshAdapter() {
        PayTvLogger.d("Refresh requested")
        // Does nothing when bind has not yet installed an adapter.
        this.channelAdapter?.refreshFirstItem()
    }

    fun bind(
        itemEPGLiveChannel: LiveChannelEpgItem,
        homeZoneStatus: HomeZone2,
        epgGridState: () -> ScheduleFilter,
        verticalPosition: Int,
    ) {
        val channel = itemEPGLiveChannel.liveChannel
        PayTvLogger.d("bind(): channel: ${channel.log()}")
        bindChannelImage(channel, liveChannelListener)
        setupLineUp(itemEPGLiveChannel.itemType, channel, listener, homeZoneStatus, epgGridState, verticalPosition, liveScheduleListener)
        bindChannelInfo(channel)
        // Applied last, after the content is bound; only the container's height is changed.
        getContainer().layoutParams.height = channelHeight
    }

    fun getItemCount(): Int {
        // Returns 0 when no adapter is installed yet.
        return channelAdapter?.getItemCount() ?: 0
    }

    protected fun adjustWidth() {
        // Gives the root a width equal to channelHeight, and the image takes its match-constraint
        // percentage of that width; for example, 0.5 × 200 gives 100 px.
        getItemRoot().layoutParams.width = this.channelHeight
        val cs = getChannelImage()
        val constraintLayoutParams = cs.layoutParams as ConstraintLayout.LayoutParams
        cs.setWidth((constraintLayoutParams.matchConstraintPercentWidth * this.channelHeight).toInt())
    }

    fun updateTimestamp(timestamp: Long, smooth: Boolean) {
        // Uses the constructor's grid-state getter, not the one passed to bind.
        channelAdapter?.bindTimestamp(timestamp, smooth, getEpgGridState)
    }

    fun refreshPrograms() {
        // Re-binds the first five positions of the current adapter.
        channelAdapter?.refreshRange()
    }
}
