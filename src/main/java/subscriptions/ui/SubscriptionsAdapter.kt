/*
 * Lists subscriptions in a RecyclerView, one row per subscription with its title and cover image.
 * updateSubscriptions swaps the whole list and redraws every row, and tapping a row loads that
 * subscription by id.
 */
package subscriptions.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loader.ContentLoader
import app.ui.binding.ItemSubscriptionUserBinding
import ar.onvideo.R
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.gvpclient.model.app.Subscription

class SubscriptionsAdapter(
    private var subscriptions: List<Subscription> = ArrayList()
) : RecyclerView.Adapter<SubscriptionsAdapter.SubscriptionItemViewHolder>() {
    override fun getItemCount() = subscriptions.size

    override fun onBindViewHolder(holder: SubscriptionItemViewHolder, position: Int) {
        holder.bind(subscriptions[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubscriptionItemViewHolder {
        val binding = ItemSubscriptionUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubscriptionItemViewHolder(binding)
    }

    /**
     * The new list replaces the old reference without a copy, and notifyDataSetChanged makes every
     * visible row rebind.
     */
    fun updateSubscriptions(subscriptions: List<Subscription>) {
        this.subscriptions = subscriptions
        notifyDataSetChanged()
    }

    class SubscriptionItemViewHolder(
        private val binding: ItemSubscriptionUserBinding
    ) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Stays null until the first bind; a tap before that loads id 0.
         */
        private var subscription: Subscription? = null

        init {
            // The listener is set once per holder and reads the subscription stored by the latest
            // bind, so a recycled row needs no new listener.
            itemView.setOnClickListener(this)
        }

        private fun loadCoverImage(subscription: Subscription, view: CoverImageView) {
            val context = view.context
            val dimen = context.resources.getDimensionPixelSize(R.dimen.height_item_image_user_subscription_list)
            // Width is 1.78 times the height, truncated toward zero: a dimension of 100 px gives a
            // 178 by 100 image.
            view.loadSubscriptionItem(
                subscription,
                (dimen.toDouble() * 1.78).toInt(),
                dimen,
                false
            )
        }

        fun bind(subscription: Subscription) {
            this.subscription = subscription

            binding.userName.text = subscription.title
            loadCoverImage(subscription, binding.userImage)
        }

        override fun onClick(v: View) {
            ContentLoader.loadItemById(subscription?.id ?: 0L)
        }
    }
}
