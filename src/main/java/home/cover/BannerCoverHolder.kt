/*
 * Shows one home-section item in a reused banner view and reports taps on it as play events. Each
 * bind first writes the item's position and the section's display name into the breadcrumb. It
 * then clears and refills the banner layout and sets a new click listener. A later click sends
 * that same breadcrumb object, so it carries whatever values were last written to it.
 */
package home.cover

import app.cover2.BaseItemAdapter
import android.view.View
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.ui.binding.BannerCoverBinding
import app.home.cover.CoverEvent
import app.config4.toDisplayName

class BannerCoverHolder(
        view: View,
        private val homeSection: CategorySection,
        private val breadcrumb: Breadcrumb,
        private val listener: ((CoverEvent) -> Unit)?)
    : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = BannerCoverBinding.bind(view)

    fun bind(content: CoverContent, order: Int, position: Int) {
        breadcrumb.withPosition(position)
        breadcrumb.withName(homeSection.type.toDisplayName())

        binding.layout.run {
            // Runs before bindContent on every bind because the view is reused for other items.
            recycle()
            bindContent(content, order, true)
            setOnClickListener { onCoverClicked(this@BannerCoverHolder, content, it) }
        }
    }

    private fun onCoverClicked(holder: BannerCoverHolder, content: CoverContent, view: View) {
        // The listener is nullable; with none set, a tap does nothing.
        holder.listener?.invoke(CoverEvent.OnPlayClicked(content, holder.homeSection.type, holder.breadcrumb))
    }

}
