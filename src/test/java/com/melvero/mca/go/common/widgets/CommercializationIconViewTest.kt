/*
 * Checks CommercializationIconView.bindUserRights for an SVOD movie sold through subscription 7:
 * the icon stays visible while the user's rights cover only other subscriptions, and is hidden
 * once a right for subscription 7 is among them.
 */
package com.melvero.mca.go.common.widgets

import android.view.View
import android.view.ViewGroup
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem
import com.melvero.mca.gvpclient.model.type.CatalogItemType
import com.melvero.mca.gvpclient.model.type.CommercializationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommercializationIconViewTest {

    /**
     * Created directly with a background attribute and zero-size layout params, outside any parent
     * layout.
     */
    private fun icon() = CommercializationIconView(
        RuntimeEnvironment.getApplication(),
        Robolectric.buildAttributeSet().addAttribute(android.R.attr.background, "#ff0000").build()
    ).apply { layoutParams = ViewGroup.LayoutParams(0, 0) }

    private val svodItem = object : CommercializationItem {
        override val id = 1L
        override val commercialId = 1L
        override val catalogItemType: CatalogItemType? = CatalogItemType.MOVIE
        override val commercializationType: CommercializationType? = CommercializationType.SVOD
        override val productTypeId = 0L
        override val subscriptions: List<Long>? = listOf(7L)
    }

    /**
     * A SUBSCRIPTION-type right whose catalogItemId is the product id, compared against the item's
     * subscriptions list.
     */
    private fun subscriptionRight(productId: Long) = UserRight().apply {
        catalogItemId = productId
        catalogItemType = CatalogItemType.SUBSCRIPTION.value()
    }

    @Test
    fun theSubscriptionIconShowsUntilTheUserHoldsOneOfTheItemsProducts() {
        val view = icon()

        view.bindUserRights(svodItem, listOf(subscriptionRight(8L)))
        assertEquals(View.VISIBLE, view.visibility)

        // Adding right 7 to the list hides the icon, so one matching right among others is enough.
        view.bindUserRights(svodItem, listOf(subscriptionRight(8L), subscriptionRight(7L)))
        assertEquals(View.GONE, view.visibility)
    }
}
