/*
 * Shows one home-section item in a reused wide-screen cover view and reports taps as play events.
 * Each bind writes the position and section name into the breadcrumb. It then resets the layout,
 * binds it and replaces its click listener, so the listener captures the current content.
 */
package home.cover

import app.cover2.BaseItemAdapter
import android.view.View
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import app.ui.binding.ContentWideScreenCoverBinding
import app.home.cover.CoverEvent
import app.config4.toDisplayName

class ContentWideScreenCoverHolder(
        view: View,
        private val homeSection: CategorySection,
        private val breadcrumb: Breadcrumb,
        private val listener: ((CoverEvent) -> Unit)?)
    : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = ContentWideScreenCoverBinding.bind(view)

    fun bind(content: CoverContent, order: Int, position: Int) {
        breadcrumb.withPosition(position)
        breadcrumb.withName(homeSection.type.toDisplayName())

        binding.coverLayout.run {
            reset()
            // Inside run, this call goes to the layout's own bind, not the holder's. The
            // receiver's member takes precedence, and the holder's bind also takes an Int where
            // true is passed here.
            bind(content, order, true)
            setOnClickListener { onCoverClicked(this@ContentWideScreenCoverHolder, content, it) }
        }
    }

    private fun onCoverClicked(holder: ContentWideScreenCoverHolder, content: CoverContent, view: View) {
        // Unlike the banner, channel and slideshow holders, this one passes a fourth true to
        // OnPlayClicked.
        holder.listener?.invoke(CoverEvent.OnPlayClicked(content, holder.homeSection.type, holder.breadcrumb, true))
    }
}
