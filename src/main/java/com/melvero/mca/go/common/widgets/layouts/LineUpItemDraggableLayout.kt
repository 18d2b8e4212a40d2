/*
 * Draws one row of a channel line-up editor: channel number, logo, name, favourite toggle, drag
 * handle and a shadow that showShadow and hideShadow toggle. bind fills a row for a LineUpItem,
 * reset clears it for reuse, and setHiddenView fills a reduced row without number, favourite or
 * handle. Taps on the favourite area are passed to the caller's onAction as a LineUpItemEntry, and
 * this view does not change the favourite state itself.
 */
package com.melvero.mca.go.common.widgets.layouts

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.ui.binding.LineUpItemManagementBinding
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.gvpclient.model.app.LineUpItem
import com.melvero.mca.gvpclient.model.app.LiveChannel
import com.melvero.mca.gvpclient.model.app.log

class LineUpItemDraggableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = LineUpItemManagementBinding.inflate(LayoutInflater.from(context), this, true)

    val foregroundView: View = binding.foregroundView

    private val channelNumberTextView: DecoratorTextView = binding.channelNumberText
    private val channelCoverLayout: ChannelCoverLayout = binding.channelCoverLayout
    private val titleTextView: DecoratorTextView = binding.titleText
    private val favoriteImageView: ImageView = binding.favoriteImage
    private val favoriteView: View = binding.favoriteView
    private val dragImageView: ImageView = binding.dragImage
    private val shadowView: View = binding.shadowView

    private fun setChannelImage(liveChannel: LiveChannel) {
        val channelWidth = resources.getDimensionPixelSize(R.dimen.draggable_item_height)
        channelCoverLayout.fallbackTextSize = R.dimen.textsize_small
        channelCoverLayout.bindLiveChannel(liveChannel, channelWidth, false)
    }

    private fun setFavorite(favorite: Boolean) {
        favoriteImageView.setImageResource(if (favorite) R.drawable.ic_epg_favourite else R.drawable.ic_favorite)
        favoriteImageView.makeVisible()

        // Non-favourites dim the logo to 30% opacity, while favourites show it fully.
        channelCoverLayout.alpha = if (favorite) 1f else 0.3f
    }

    private fun dispatchItemAction(onAction: (LineUpEntry) -> Unit, lineUpItem: LineUpItem, it: View) {
        onAction.invoke(LineUpEntry.LineUpItemEntry(lineUpItem))
    }

    fun hideShadow() {
        shadowView.hide()
        dragImageView.alpha = 0.3f
    }

    fun bind(itemPosition: Int, lineUpItem: LineUpItem, displayBlankChannel: Boolean, showFavoriteView: Boolean, onAction: (entry: LineUpEntry) -> Unit) {
        lineUpItem.log()

        // In blank-channel mode the number is the 1-based row position, so position 0 shows "1".
        // Otherwise it is the channel's dial number.
        channelNumberTextView.text = if (displayBlankChannel) (itemPosition + 1).toString() else lineUpItem.liveChannel.getDial().toString()
        channelNumberTextView.makeVisible()
        setChannelImage(lineUpItem.liveChannel)
        titleTextView.setName(lineUpItem.liveChannel)

        favoriteView.visibility = if (showFavoriteView) View.VISIBLE else View.GONE
        setFavorite(lineUpItem.favorite)
        favoriteView.setOnClickListener { dispatchItemAction(onAction, lineUpItem, it) }

        // The handle is only ever made visible here, never hidden. Rows not in blank-channel mode
        // therefore keep its earlier state, for example after reset, which only dims it to 0.3.
        if (displayBlankChannel)
            dragImageView.makeVisible()
    }

    /**
     * showShadow and hideShadow change two things together: either the shadow is shown with a
     * fully opaque handle, or there is no shadow and the handle is dimmed to 0.3.
     */
    fun showShadow() {
        shadowView.makeVisible()
        dragImageView.alpha = 1f
    }

    /**
     * Returns the row to its idle look and drops the favourite click listener, so a reused row
     * does not dispatch actions for its old item.
     */
    fun reset() {
        channelNumberTextView.text = ""
        channelCoverLayout.reset()
        channelCoverLayout.alpha = 1f
        titleTextView.text = ""
        favoriteImageView.makeInvisible()
        favoriteView.setOnClickListener(null)
        dragImageView.alpha = 0.3f
        shadowView.makeInvisible()
    }

    fun setHiddenView(lineUpItem: LineUpItem) {
        lineUpItem.log()

        channelNumberTextView.makeInvisible()
        setChannelImage(lineUpItem.liveChannel)
        channelCoverLayout.alpha = 1f
        titleTextView.setName(lineUpItem.liveChannel)
        favoriteImageView.makeInvisible()
        dragImageView.makeInvisible()
    }

}
