/*
 * Shows one home-section item in a reused slideshow cover view and reports taps as play events.
 * Each bind writes the position and section name into the breadcrumb, resets and binds the layout,
 * then replaces the click listener so it captures the current content.
 */
package home.cover

import app.cover2.BaseItemAdapter
import android.view.View
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.ui.binding.SlideShowCoverBinding
import app.home.cover.CoverEvent
import app.config4.toDisplayName

class SlideShowCoverHolder(
        view: View,
        private val homeSection: CategorySection,
        private val breadcrumb: Breadcrumb,
        private val listener: ((CoverEvent) -> Unit)?)
    : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = SlideShowCoverBinding.bind(view)

    fun bind(content: CoverContent, order: Int, position: Int) {
        // Same breadcrumb writes as the other holders, grouped in a run block. Position is written
        // before the name.
        breadcrumb.run {
            withPosition(position)
            withName(homeSection.type.toDisplayName())
        }

        binding.coverLayout.run {
            reset()
            // Inside run, this resolves to the layout's two-argument bind, not the holder's
            // three-argument one.
            bind(content, order)
            setOnClickListener { onCoverClicked(this@SlideShowCoverHolder, content, it) }
        }
    }

    private fun onCoverClicked(holder: SlideShowCoverHolder, content: CoverContent, view: View) {
        // Sends OnPlayClicked without the trailing true that ContentWideScreenCoverHolder passes.
        // With no listener the tap is dropped.
        holder.listener?.invoke(CoverEvent.OnPlayClicked(content, holder.homeSection.type, holder.breadcrumb))
    }
}
