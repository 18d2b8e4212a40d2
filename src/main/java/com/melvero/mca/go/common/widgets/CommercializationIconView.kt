package com.melvero.mca.go.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import ar.onvideo.R
import app.display.ScreenUtils
import app.extensions.hide
import app.util.SubscriptionFactory
import app.util.UserRightsResolver
import com.melvero.mca.gvpclient.model.app.CoverContent
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.toSubscriptions
import com.melvero.mca.gvpclient.model.bff.BFFItem
import com.melvero.mca.gvpclient.model.bff.BFFRelated
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType

/**
 * View used to display an icon when a library item is subscribable or can be rented.
 * The icon can be displayed top left or bottom right of the library item preview.
 *
 * Typical usage pattern:
 *
 *```xml
 * <CommercializationIconView
 *     android:id="@+id/item_preview_commercialization"
 *     android:layout_width="@dimen/default_size"
 *     android:layout_height="@dimen/default_size"
 *     android:layout_alignParentBottom="true"
 *     android:layout_alignParentRight="true"
 *     android:background="@android:color/transparent"/>
 *
 *```
 * The XML background color is used as the initial icon color; the view background itself is
 * cleared afterwards. When the icon is shown, its size is computed at runtime from the screen size.
 *
 *
 * Use [setTopLeft] to draw the icon at the top left of its parent container. If not specified,
 * it defaults to bottom right.
 *
 * User rights can be applied with two methods:
 *
 *  * [bindUserRights] when commercializationItem and UserRight are known
 *  * [updateIcon] when a boolean for subscription and tVod are known
 *
 * @see CommercializationType
 */
class CommercializationIconView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var topLeft: Boolean = false
    /**
     * Both lateinit fields are assigned in init(), before any draw or color change can use them.
     */
    private lateinit var paint: Paint
    private lateinit var path: Path
    private val tvodColor = resources.getColor(R.color.tvod)
    private val subscriptionColor = resources.getColor(R.color.subscription)
    private var item: CommercializationItem? = null

    companion object {
        /**
         * Shared by every instance; -1.0 means not yet computed, so the first view created picks
         * the phone or tablet ratio for all later ones.
         */
        private var iconSizeRatio = -1.0
    }

    init {
        init()
    }

    private fun init() {
        // The XML background must be a plain color, since any other drawable makes this cast
        // throw.
        val backgroundColor = (background as ColorDrawable).color
        paint = Paint().apply { color = backgroundColor }
        path = Path()
        // The XML background only supplies the paint color; clear it so only the triangle is drawn
        setBackgroundColor(Color.TRANSPARENT)
        postInvalidate()
        // Computed once per process. For example, a phone 1080 px wide gives 1080 * 0.08 = 86 px
        // per side, and a 1600 px tablet gives 1600 * 0.04 = 64 px.
        if (iconSizeRatio == -1.0) {
            iconSizeRatio =
                    if (ScreenUtils.isTablet(context)) 0.04 else 0.08
        }
    }

    /**
     * Removes the icon from the view.
     */
    fun hideIcon() {
        this.hide()
    }

    /**
     * Determines through [userRights] if the [item] is subscribable and sets the icon colour (or
     * hides it) according to this.
     *
     * @param item the object representing the item to which the icon should be applied.
     * @param userRights the list of user rights to which the [item] should be compared.
     */
    fun bindUserRights(item: CommercializationItem?,
                       userRights: List<UserRight>?) {
        this.item = item
        setUserRights(userRights)
    }

    /**
     * Updates the commercialization icon according to the provided booleans values.
     *
     * For greater readability, prefer the use of [bindUserRights]
     *
     * @param subscription true to show the subscription icon
     * @param tvod true to show the tVOD icon when [subscription] is false
     */
    fun updateIcon(subscription: Boolean, tvod: Boolean) {
        // Subscription takes priority, so when both flags are true the subscription color is
        // shown.
        when {
            subscription -> showSubscriptionIcon()
            tvod -> showTvodIcon()
            else -> this.hide()
        }
    }

    /**
     * Shows the icon without checking any user rights.
     */
    fun showSubscriptionIcon() {
        applyIconSize()
        setColor(subscriptionColor)
        visibility = View.VISIBLE
    }

    private fun applyIconSize() {
        // Changes the existing layout params in place, so the view must already have them, as it
        // does when inflated inside a parent.
        val size = (ScreenUtils.getScreenWidth(context) * iconSizeRatio).toInt()
        val layoutParams = this.layoutParams
        layoutParams.width = size
        layoutParams.height = size
    }

    private fun showTvodIcon() {
        applyIconSize()
        setColor(tvodColor)
        visibility = View.VISIBLE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The same Path object is used for every draw; without the reset, earlier triangles would
        // pile up in it.
        path.reset()
        // Top left fills the upper-left half, with corners (0,0), (0,h) and (w,0). The default
        // fills the lower-right half, with corners (w,0), (w,h) and (0,h).
        if (topLeft) {
            path.moveTo(0f, 0f)
            path.lineTo(0f, height.toFloat())
            path.lineTo(width.toFloat(), 0f)
            path.lineTo(0f, 0f)
        } else {
            path.moveTo(width.toFloat(), 0f)
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(0f, height.toFloat())
            path.lineTo(width.toFloat(), 0f)
        }
        path.close()
        canvas.drawPath(path, paint)
    }

    private fun setColor(color: Int) {
        paint.color = color
        postInvalidate()
    }

    /**
     * Position the icon at the top left of its container instead of the default,
     * the bottom right.
     */
    fun setTopLeft(topLeft: Boolean) {
        // Nothing is invalidated here, so the new corner appears only on the next draw; set it
        // before the icon is shown.
        this.topLeft = topLeft
    }

    /**
     * Determines through [userRights] if the stored item is subscribable and sets the icon
     * colour (or hide it) according to this.
     *
     * @param userRights the list of user rights to which the stored item should be compared.
     */
    fun setUserRights(userRights: List<UserRight>?) {
        // With no stored item the icon is hidden. Null user rights are allowed and reach each
        // branch below.
        val commercializationItem = item ?: run { this.hide(); return }
        val subscriptions = userRights.toSubscriptions()
        // Subscription products are matched by their own commercial id, not by the item's list of
        // subscriptions.
        when (commercializationItem.catalogItemType) {
            CatalogItemType.SUBSCRIPTION ->
                setSVoDIconForSubscription(subscriptions)
            else -> {
                // A null commercialization type hides the icon.
                when (commercializationItem.commercializationType ?: run { this.hide(); return }) {
                    CommercializationType.TVOD -> updateTvodIcon(commercializationItem, userRights)
                    CommercializationType.SVOD,
                    CommercializationType.FREEVOD,
                    CommercializationType.CATCHUP,
                    CommercializationType.EXTERNAL_CATCHUP,
                    CommercializationType.TRANSPARENT_CATCHUP,
                    CommercializationType.NETWORK_CATCHUP ->
                        updateSvodIcon(commercializationItem, subscriptions)
                    else -> {
                        // Live channels and programs with any other type are still checked as
                        // subscription content.
                        if (
                            commercializationItem.catalogItemType === CatalogItemType.LIVECHANNEL
                            || commercializationItem.catalogItemType === CatalogItemType.LIVEPROGRAM
                        ) {
                            updateSvodIcon(commercializationItem, subscriptions)
                        } else {
                            this.hide()
                        }
                    }
                }
            }
        }
    }

    private fun setSVoDIconForSubscription(subscriptions: List<Subscription>?) {
        // Null (rights not loaded) hides the icon, while an empty list (loaded, no products) shows
        // it, so these two checks must stay in this order. The item was null-checked in
        // setUserRights before this method is reached.
        when {
            // Subscription user rights weren't loaded from server, hide button
            subscriptions == null -> this.hide()
            // Not subscribed to any commercial product, display button
            subscriptions.isEmpty() -> showSubscriptionIcon()
            // User subscribed to the SVOD product, hide button
            SubscriptionFactory.isSubscribedToProduct(item!!.commercialId, subscriptions) -> this.hide()
            // Otherwise, show button
            else -> {
                showSubscriptionIcon()
            }
        }
    }

    private fun updateSvodIcon(item: CommercializationItem,
                               subscriptions: List<Subscription>?) {
        val subscriptionIds = item.subscriptions
        // The item's own subscription list is checked first, so content with no products never
        // shows the icon, whatever the user's rights are.
        when {
            // Item has no subscriptions, no button
            subscriptionIds == null || subscriptionIds.isEmpty() -> this.hide()
            // User rights weren't loaded from server, hide button
            subscriptions == null -> this.hide()
            // Not subscribed to any commercial product, display button
            subscriptions.isEmpty() -> showSubscriptionIcon()
            // User subscribed to this product, hide button
            SubscriptionFactory.isSubscribed(item, subscriptions) -> this.hide()
            // Otherwise, show button
            else -> showSubscriptionIcon()
        }
    }

    private fun updateTvodIcon(item: CommercializationItem,
                               userRights: List<UserRight>?) {
        // Unlike the subscription paths, null rights here show the icon: the rental icon is hidden
        // only when a matching right is found.
        when {
            // No user rights, show rental button
            userRights == null || userRights.isEmpty() -> showTvodIcon()
            // User already bought the item, hide rental button
            UserRightsResolver.findRightForItem(item, userRights) != null -> this.hide()
            // Otherwise, show button
            else -> showTvodIcon()
        }
    }

    /**
    * Determines whether the [item] is subscribable and sets the icon colour (or hide it) according to this.
    * This will not store item.
    */
    fun setCommercializationInfo(item: BFFItem?) {
        // When an item is both subscribable and tVOD, the subscription icon wins.
        when {
            // No item, hide icon
            item == null -> this.hide()

            // Subscribable
            item.triangles.isSubscribable -> showSubscriptionIcon()

            // tVOD
            item.triangles.isTvod -> showTvodIcon()

            // Item has no price or not "subscribable"
            else -> {
                this.hide()
            }
        }
    }

    /**
     * Determines whether the [relatedItem] is subscribable and sets the icon colour (or hide it) according to this.
     */
    fun setCommercializationInfo(relatedItem: BFFRelated?) {
        when {
            // No item, hide icon
            relatedItem == null -> this.hide()

            // Subscribable
            relatedItem.triangles.isSubscribable -> showSubscriptionIcon()

            // tVOD
            relatedItem.triangles.isTvod -> showTvodIcon()

            // Item has no price or not "subscribable"
            else -> {
                this.hide()
            }
        }
    }

    /**
     * Determines whether the [coverContent] is subscribable or rentable and sets the icon colour
     * (or hide it) according to this.
     */
    fun setCommercializationInfo(coverContent: CoverContent?) {
        // A null cover content matches neither check and falls through to hide.
        when {
            // Subscribable
            coverContent?.isSubscribable == true ->  showSubscriptionIcon()

            // tVOD
            coverContent?.isTvod == true -> showTvodIcon()

            // Item has no price or not "subscribable"
            else -> {
                this.hide()
            }
        }
    }
}
