/*
 * A cast screen made from the inflated Chromecast binding. The cast container starts invisible and
 * is exposed through two frame getters. playUrl loads a cover image cropped to the display size.
 */
package com.melvero.mca.go.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ui.binding.ChromecastBinding
import app.player3.getHeightForDisplay
import app.player3.getWidthForDisplay
import app.extensions.hide
import app.extensions.makeInvisible
import app.extensions.makeVisible
import app.util.ImageUrlBuilder
import org.koin.core.KoinComponent

class Send2TVPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

    /**
     * The binding is inflated straight into this layout (attachToRoot true), so its views are
     * children of this view.
     */
    private val binding = ChromecastBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.castContainer.makeInvisible()
    }
    fun getPlayerFrame(): FrameLayout =
         binding.castContainer.hide()!!
    fun getControlFrame(): FrameLayout =
         binding.castContainer.makeVisible()!!

    fun playUrl(url:String) {
        val h= getHeightForDisplay(context)
        val w= getWidthForDisplay(context)
        // The height and width are read from the display and passed in that order both to the crop
        // URL builder and to loadUrl.
        val formatUrl= ImageUrlBuilder.buildFormattedCropUrl(url, h, w)
        binding.castCover.loadUrl(formatUrl, h, w, true)
    }
}
