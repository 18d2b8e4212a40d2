/*
 * Shows subscriptions that can be bought as cards on top of BaseItemAdapter. setSubscriptions
 * stores the user type and hands the items to appendItems. Each bind first clears the card and
 * then fills image, name, description, price, recurrence text and a purchase button. The price
 * comes from the cheapest recurring pricing model for the stored user type. Pressing the button
 * loads the subscription by id through ContentLoader.
 */
package subscriptions.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.breadcrumb.Breadcrumb
import app.cover2.BaseItemAdapter
import app.cover2.BaseItemAdapter.BaseViewHolder
import app.detail.actions2.PriceFormatter
import app.loader.ContentLoader
import app.localization.LocalizedText
import app.ui.binding.SubscriptionAvailableItemBinding
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.type.UserType

class PurchasableSubscriptionAdapter(
    context: Context?,
    breadcrumb: Breadcrumb
) : BaseItemAdapter<Subscription>(context, breadcrumb) {
    /**
     * Starts as UNKNOWN until setSubscriptions runs; one value serves all rows, so a new user type
     * applies to every card bound after it.
     */
    private var userType = UserType.UNKNOWN
    /**
     * Every position reports view type 10, so all rows share the single holder type created below.
     */
    override fun getContentViewType(position: Int): Int = 10

    override fun createItemViewHolder(
        viewType: Int,
        inflater: LayoutInflater,
        container: ViewGroup
    ): BaseViewHolder {
        val binding = SubscriptionAvailableItemBinding.inflate(inflater, container, false)
        return PurchasableSubscriptionViewHolder(binding)
    }

    /**
     * A position with no item is skipped, and a holder of another type is left untouched. Clearing
     * first keeps a recycled card from showing an earlier subscription's text or icon.
     */
    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = itemAt(position) ?: return
        (holder as? PurchasableSubscriptionViewHolder)?.let {
            it.clear(cardSize)
            it.bind(item, userType, cardSize)
        }
    }

    /**
     * The user type is stored before the items, so it is already in place when the rows bind.
     */
    fun setSubscriptions(items: List<Subscription>, userType: UserType, append: Boolean) {
        this.userType = userType
        appendItems(items, append)
    }

    internal class PurchasableSubscriptionViewHolder(
        private val binding: SubscriptionAvailableItemBinding
    ) : BaseViewHolder(binding.root) {
        /**
         * Purchase starts by loading the subscription's item by its id.
         */
        private fun onPurchaseClick(subscription: Subscription, view: View) {
            ContentLoader.loadItemById(subscription.id)
        }

        /**
         * The purchase button is not reset here, because bind sets its text, style, enabled state
         * and listener on every call.
         */
        fun clear(position: Int) {
            with(binding) {
                imageItemSubscriptionAvailable.reset()

                imageCommercializationIcon.hideIcon()
                textItemSubscriptionAvailableName.text = ""
                textItemSubscriptionAvailableDescription.text = ""
                textItemSubscriptionAvailablePrice.text = ""
                textItemSubscriptionAvailableRecurrenceTaxes.text = ""
            }
        }

        fun bind(subscription: Subscription, userType: UserType, position: Int) {
            val model = PriceFormatter.findCheapestRecurring(subscription.pricingModels, userType)
            val recurrence = PriceFormatter.getRecurrenceLabel(model)

            with(binding) {
                imageItemSubscriptionAvailable.loadSubscription(subscription, position, false)

                textItemSubscriptionAvailableName.text = subscription.title
                textItemSubscriptionAvailableDescription.text = subscription.shortDescription
                textItemSubscriptionAvailablePrice.text = PriceFormatter.formatItemPrice(model)

                imageCommercializationIcon.showSubscriptionIcon()

                // Example: recurrence "monthly" gives " monthly (" plus the localized taxes text
                // and ")"; an empty label leaves the field empty instead of showing the taxes note
                // alone.
                val text = if (recurrence.isEmpty()) "" else
                    " $recurrence (${LocalizedText.getString(R.string.taxes)})"
                textItemSubscriptionAvailableRecurrenceTaxes.text = text

                buttonItemSubscriptionPurchase.setText(R.string.subscriptions_available_subscription_purchase)
                buttonItemSubscriptionPurchase.setPrimaryButton(true)
                buttonItemSubscriptionPurchase.isEnabled = true
                // The listener captures the subscription of this bind and replaces the one left by
                // an earlier bind of the recycled view.
                buttonItemSubscriptionPurchase.setOnClickListener { view ->
                    onPurchaseClick(subscription, view)
                }
            }
        }
    }
}
