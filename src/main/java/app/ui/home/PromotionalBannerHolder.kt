/*
 * Fills a container with one banner per cover content of a section, separated by spacer views, and
 * rebuilds them all on every bind. bind removes all previous children, then for each item creates
 * a banner whose tap sends a play event with a promotions breadcrumb to the listener, adding a
 * spacer before every banner except the first. On phones the spacers are full width with the
 * factory's horizontal margin as height, and a footer spacer follows the last banner; on tablets
 * the spacers are full height and the factory's spacing wide.
 */
package app.ui.home

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.cards.CardFactory
import ar.onvideo.R
import app.display.ScreenUtils
import app.home.HomeSectionAdapter
import app.home.cover.CoverEvent
import com.melvero.mca.go.common.widgets.layouts.BannerCoverLayout
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.param.AnalyticsEventType

class PromotionalBannerHolder(cardView: View,
                              private val cardFactory: CardFactory,
                              private val listener: HomeSectionAdapter.Listener
) : RecyclerView.ViewHolder(cardView) {

    private val container: LinearLayout = cardView.findViewById(R.id.promotional_container)

    private fun addSpacer(horizontal: Boolean, tag: String) {
        val spacer = View(container.context).apply {
            this.tag = tag
            layoutParams = when (horizontal) {
                // A horizontal spacer spans the width with getHorizontalMargin as its height;
                // otherwise it is spacing wide and full height.
                true -> LinearLayout.LayoutParams(MATCH_PARENT, cardFactory.getHorizontalMargin())
                else -> LinearLayout.LayoutParams(cardFactory.spacing, MATCH_PARENT)
            }
        }
        container.addView(spacer)
    }

    private fun createBanner(section: CategorySection, item: CoverContent): BannerCoverLayout {
        val bannerLayout = BannerCoverLayout(container.context).apply {
            contentDescription = item.id.toString()
            setOnClickListener {
                // layoutPosition is read when the tap happens, so the breadcrumb carries the
                // holder's position at that moment, not at bind time.
                val breadcrumb = Breadcrumb.Builder()
                        .withEventType(AnalyticsEventType.BROWSE_HOME_PROMOTIONS)
                        .withPosition(layoutPosition)
                        .build()
                listener.getItemClickHandler() (CoverEvent.OnPlayClicked(item, section.type, breadcrumb))
            }
            bindContent(item, cardFactory.getCardWidth(), false)
        }
        return bannerLayout
    }

    fun bind(section: CategorySection) {
        clearBanners()

        val isPhone = !ScreenUtils.isTablet(container.context)

        // Create the banners views
        for ((index, item) in section.contents.withIndex()) {
            // Add spacer in between but not in first
            val bannerLayout = createBanner(section, item as CoverContent)
            // For three items the order is banner 0, spacer tag1, banner 1, spacer tag2, banner 2,
            // then FOOTER on phones.
            if (index != 0) {
                addSpacer(isPhone, "tag" + index)
            }
            container.addView(bannerLayout)

            // Add vertical spacer at end in phone
            if (isPhone && index == section.contents.size - 1) {
                addSpacer(true, "FOOTER")
            }
        }
    }

    fun clearBanners() {
        // Spacers are removed along with banners, so nothing from an earlier bind remains.
        container.removeAllViews()
    }
}
