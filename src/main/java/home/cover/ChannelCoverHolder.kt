/*
 * Shows one home-section item as a channel cover in a reused view and reports taps as play events.
 * Each bind writes the position and the section name into the breadcrumb. It then resets the
 * channel cover and binds it either as a collection or as a plain channel, depending on the
 * section's collectionType. The click listener sends that breadcrumb with the item.
 */
package home.cover

import app.cover2.BaseItemAdapter
import android.view.View
import app.breadcrumb.Breadcrumb
import com.melvero.mca.gvpclient.model.app.CategorySection
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.toChannel
import com.melvero.mca.gvpclient.model.type.CollectionType
import app.ui.binding.ChannelCoverBinding
import app.home.cover.CoverEvent
import app.config4.toDisplayName

class ChannelCoverHolder(
        view: View,
        private val homeSection: CategorySection,
        private val breadcrumb: Breadcrumb,
        private val listener: ((CoverEvent) -> Unit)?)
    : BaseItemAdapter.BaseViewHolder(view) {

    private val binding = ChannelCoverBinding.bind(view)

    fun bind(content: CoverContent, order: Int, position: Int) {
        breadcrumb.withPosition(position)
        breadcrumb.withName(homeSection.type.toDisplayName())

        binding.run {
            channelCover.run {
                reset()
                val collectionType = homeSection.collectionType
                // UNKNOWN falls through to a plain channel cover. Any other type binds as a
                // collection and passes the section's background and icon image and miniature
                // types, plus the content converted by toChannel. Both branches pass false as the
                // last argument.
                if (collectionType != CollectionType.UNKNOWN) {
                    bindCollection(
                        collectionType,
                        homeSection.collectionBackgroundImageType,
                        homeSection.collectionBackgroundMiniatureType,
                        homeSection.collectionIconImageType,
                        homeSection.collectionIconMiniatureType,
                        content.toChannel(),
                        order,
                        false
                    )
                } else {
                    bindChannel(content.toChannel(), order, false)
                }

                // The listener is replaced on each bind, so the lambda captures the current
                // content and not an item from an earlier bind of this reused view.
                setOnClickListener { onCoverClicked(this@ChannelCoverHolder, content, it) }
            }
        }
    }

    private fun onCoverClicked(holder: ChannelCoverHolder, content: CoverContent, view: View) {
        holder.listener?.invoke(CoverEvent.OnPlayClicked(content, holder.homeSection.type, holder.breadcrumb))
    }

}
