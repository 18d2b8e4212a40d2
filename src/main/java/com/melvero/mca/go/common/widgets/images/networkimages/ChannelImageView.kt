/*
 * Displays a channel logo or channel image from the network, sized with a fixed 1.84
 * width-to-height ratio. Callers can fix the size with setHeight or setWidth, and the loaders then
 * read layoutParams back to work out the pixel size of the request. Each loader calls reset, tags
 * the view with the item id as a string, builds a ratio URL from the height alone and passes it to
 * loadImage. loadChannelImage can also pass a text placeholder, built from the channel title, as
 * the error drawable. setImage bypasses the network and shows a local drawable instead.
 */
package com.melvero.mca.go.common.widgets.images.networkimages

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import app.placeholder.PlaceholderFactory
import app.util.ImageUrlBuilder
import com.melvero.mca.go.common.widgets.images.networkimages.view.NetworkImageView
import com.melvero.mca.gvpclient.model.interfaces.ChannelItem
import com.melvero.mca.gvpclient.model.interfaces.LogoItem
import textdrawable.TextPlaceholder
import ui.types.PlaceholderType

class ChannelImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NetworkImageView(context, attrs, defStyleAttr) {

    /**
     * FIT_END is only the starting scale type; loadChannelImage replaces it with whatever the
     * caller passes.
     */
    init {
        setCustomScaleType(ImageView.ScaleType.FIT_END)
    }

    /**
     * A null channel gives an empty name, and longer titles keep only their first four characters,
     * so "Sports One" becomes "Spor".
     */
    private fun createPlaceholder(liveChannel: ChannelItem?): TextPlaceholder {
        var name = liveChannel?.channelTitle ?: ""

        if (name.length > 4) {
            name = name.substring(0, 4)
        }

        return PlaceholderFactory.createTextPlaceholder(PlaceholderType.NO_CHANNEL_IMAGE, context, name)
    }

    fun setHeight(height: Int) {
        // The result is truncated to an Int, so a height of 100 gives a width of 184. Existing
        // layout params are edited in place, and new ones are created only when none are set.
        val width = (height * 1.84).toInt()

        if (layoutParams != null) {
            layoutParams.width = width
            layoutParams.height = height
        } else {
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
    }

    fun setImage(drawable: Drawable) {
        reset()
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The tag becomes the drawable's hash code rather than an item id, so it cannot match any
        // tag that the network loaders set.
        tag = drawable.hashCode().toString()
        setImageDrawable(drawable)
    }

    /**
     * Loads the logo image of the specified item
     * @param item item whose logo is loaded, may be null
     */
    fun setLogoImage(item: LogoItem?) {
        reset()

        // A null item is loaded with id -1 and a null URL.
        val id = item?.id ?: -1L

        tag = id.toString()

        // layoutParams is read with no null check, so the view must already have layout params,
        // for example from inflation, setHeight or setWidth.
        val rawHeight = layoutParams.height
        val rawWidth = layoutParams.width

        val width: Int
        val height: Int
        // Height wins when both are positive. A height of 50 gives 92x50, and a width of 184 alone
        // gives 184x100. Non-positive values such as MATCH_PARENT or WRAP_CONTENT give 0x0.
        if (rawHeight > 0) {
            width = (rawHeight * 1.84).toInt()
            height = rawHeight
        } else if (rawWidth > 0) {
            width = rawWidth
            height = (rawWidth / 1.84).toInt()
        } else {
            width = 0
            height = 0
        }

        // Only the height is passed to buildRatioUrl, with 0 in the width position.
        val url = item?.let { ImageUrlBuilder.buildRatioUrl(it.logoImageUrl, 0, height) }

        loadImage(url, width, height, false, false, id)
    }

    fun setWidth(width: Int) {
        // The result is truncated, so a width of 184 gives a height of 100 and a width of 100
        // gives 54.
        val height = (width / 1.84).toInt()

        if (layoutParams != null) {
            layoutParams.width = width
            layoutParams.height = height
        } else {
            layoutParams = ViewGroup.LayoutParams(width, height)
        }
    }

    /**
     * Loads the specified channel image
     * @param item item to load
     * @param scaleType scale type for the image
     */
    fun loadImageScaled(item: ChannelItem?, scaleType: ImageView.ScaleType) {
        // hideIfError is false here, so a text placeholder is always built and passed as the error
        // drawable.
        loadChannelImage(item, false, scaleType)
    }

    /**
     * Loads the specified channel image
     * @param item item to load
     * @param hideIfError specify whether view should be hidden if image cannot be loaded
     * @param scaleType scale type for the image
     * @param backgroundResource specify whether to set a new background resource
     */
    fun loadChannelImage(channelItem: ChannelItem?, hideIfError: Boolean, scaleType: ImageView.ScaleType,
                  backgroundResource: Int? = null) {
        reset()

        setCustomScaleType(scaleType)

        val id = channelItem?.id ?: -1L

        tag = id.toString()

        val rawHeight = layoutParams.height
        val rawWidth = layoutParams.width

        val width: Int
        val height: Int
        if (rawHeight > 0) {
            width = (rawHeight * 1.84).toInt()
            height = rawHeight
        } else if (rawWidth > 0) {
            width = rawWidth
            height = (rawWidth / 1.84).toInt()
        } else {
            width = 0
            height = 0
        }

        val url = channelItem?.let { return@let ImageUrlBuilder.buildRatioUrl(it.channelImageUrl, 0, height) }

        //send a placeholder if hideIfError is false
        var placeholder: TextPlaceholder? = null

        // The text is aligned opposite to the image. FIT_START aligns it RIGHT, FIT_END aligns it
        // LEFT, and every other scale type centres it.
        if(!hideIfError) {
            placeholder = createPlaceholder(channelItem)
            when (scaleType) {
                ImageView.ScaleType.FIT_START -> placeholder.setTextAlign(Paint.Align.RIGHT)
                ImageView.ScaleType.FIT_END -> placeholder.setTextAlign(Paint.Align.LEFT)
                else -> placeholder.setTextAlign(Paint.Align.CENTER)
            }
        }

        // When hideIfError is true, this passes null, so no text placeholder is handed over.
        setErrorDrawable(placeholder)

        loadImage(url, width, height, !hideIfError, false, id)

        // The background is changed only when a resource is given, and only after the load has
        // been started.
        backgroundResource?.let { setBackgroundResource(it) }
    }

    companion object
}
