/*
 * Shows subscription covers in a RecyclerView row. Items come in through setSubscriptions, which
 * hands the list to the base adapter's setItems. Each holder binds its SubscriptionItem into a
 * SubscriptionCoverLayout at the adapter's cover width. A tap on a cover loads that item by id
 * through ContentLoader.
 */
package ui.detail

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.breadcrumb.Breadcrumb
import app.home.BaseCoverAdapter
import app.loader.ContentLoader
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.layouts.SubscriptionCoverLayout
import com.melvero.mca.gvpclient.model.interfaces.SubscriptionItem

class SubscriptionAdapter(coverWidth: Int, breadcrumb: Breadcrumb) : BaseCoverAdapter<SubscriptionItem>(coverWidth, breadcrumb) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        return SubscriptionViewHolder(inflateView(R.layout.item_cover_suscription, parent))
    }

    /**
     * The cast relies on every holder coming from onCreateViewHolder. The item is passed to bind
     * as is, and bind accepts null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = getItem(i)
        (holder as SubscriptionViewHolder).bind(item)
    }

    inner class SubscriptionViewHolder(convertView: View) : RecyclerView.ViewHolder(convertView) {
        private val coverLayout: SubscriptionCoverLayout

        init {
            coverLayout = convertView.findViewById(R.id.widget_cover_subscription)
        }

        private fun openSubscription(item: SubscriptionItem?, v: View) {
            // With a null item the click does nothing.
            item?.let {
                ContentLoader.loadItemById(it.id)
            }
        }

        fun bind(item: SubscriptionItem?) {
            // coverWidth belongs to the enclosing adapter and is reachable here because the holder
            // is an inner class.
            coverLayout.setSubscriptionItem(item, coverWidth, true)
            // The listener is replaced on every bind, so a recycled holder opens the item it
            // currently shows rather than an earlier one.
            coverLayout.setOnClickListener { v ->
                openSubscription(item, v)
            }
        }
    }

    /** The subscriptions that the live detail offers (its upselling row). */
    fun setSubscriptions(subscriptions: List<SubscriptionItem>?) = setItems(subscriptions)
}
