/*
 * Shows one cover image picked at random from a section, sized to the screen, with a button that
 * opens the section. bind computes a width from the device type and a height at a 1.78
 * width-to-height ratio, loads the image at that size and wires the button to the listener's
 * section-click handler.
 */
package app.ui.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardFactory
import ar.onvideo.R
import app.display.ScreenUtils
import app.home.HomeSectionAdapter
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import kotlin.math.roundToInt

/**
 * Use as a cover banner in a home card with a call to action button.
 */
class PlaylistCoverHolder(cardView: View,
                          private val cardFactory: CardFactory,
                          private val listener: HomeSectionAdapter.Listener
) : RecyclerView.ViewHolder(cardView) {

    private val card: View = cardView
    private val coverImageView: CoverImageView = cardView.findViewById(R.id.cover_image_view)
    private val buttonLayout: ButtonLayout = cardView.findViewById(R.id.button_layout)

    /**
     * Tablets use 30% of the screen height and phones 85% of the screen width; a 1080-pixel-wide
     * phone gives 918.
     */
    private fun computeCoverWidth(): Int {
        return if (ScreenUtils.isTablet(card.context)) {
            (ScreenUtils.screenHeight(card.context) * 0.3).roundToInt()
        } else {
            (ScreenUtils.screenWidth(card.context) * 0.85).roundToInt()
        }
    }

    fun bind(item: CategorySection) {
        reset()

        // Pick a random content of the section as cover
        val coverImage = item.contents.random() as CoverContent
        val coverImageWidth = computeCoverWidth()
        // Truncates rather than rounds: 918 / 1.78 = 515.7, stored as 515.
        val coverImageHeight = (coverImageWidth / 1.78).toInt()

        with(coverImageView) {
            setPlaceholderEnabled(false)
            loadImageItem(coverImage.image, coverImageWidth, coverImageHeight, true)
        }
        with(buttonLayout) {
            setText(R.string.card_playlist_button)
            setPrimaryButton(true)
            setOnClickListener { listener.getSectionClickHandler()(item) }
        }
    }

    fun reset() {
        // no-op
    }
}
