/*
 * Stand-in for the Swrve SDK part of the app (the Swrve SDK is not served): keeps the calls the app
 * makes and writes each event, purchase, user update and push token to the log instead of sending it.
 */
package app.swrve

import app.analytics.AnalyticsEventData
import app.analytics.events.AnalyticsPurchaseInAppData
import app.analytics5.EventType2
import app.analytics5.SwrveEvent
import app.analytics5.UserAttribute
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserRight

object SwrveManager {

    private var started = false

    @JvmStatic
    fun initSwrve() {
        started = true
        PayTvLogger.d("Swrve: started")
    }

    @JvmStatic
    fun onLogin(user: User, rights: List<UserRight>?) {
        val attributes = mapOf(
            UserAttribute.USER_ID.value to user.id.toString(),
            UserAttribute.EMAIL_ADDRESS.value to user.email.orEmpty(),
            UserAttribute.FIRST_NAME.value to user.firstName.orEmpty(),
            UserAttribute.LAST_NAME.value to user.lastName.orEmpty(),
            UserAttribute.SUBSCRIPTION_PACKAGE.value to rights.orEmpty().joinToString(",") { it.catalogItemId.toString() }
        )
        send("user update $attributes")
        trackEvent(SwrveEvent(EventType2.LOGIN_COMPLETE))
    }

    @JvmStatic
    fun trackEvent(event: SwrveEvent) = send("event ${event.eventType.value}")

    @JvmStatic
    fun trackMainScreen() = trackEvent(SwrveEvent(EventType2.MAIN_SCREEN))

    @JvmStatic
    fun trackAnalyticsEvent(data: AnalyticsEventData) = send("event ${data.eventName} ${data.params.orEmpty()}")

    @JvmStatic
    fun trackPurchase(purchase: AnalyticsPurchaseInAppData) =
        send("purchase ${purchase.productId} x${purchase.quantity} ${purchase.productPrice} ${purchase.currency}")

    @JvmStatic
    fun updatePushToken(token: String) = send("push token $token")

    private fun send(what: String) {
        if (started) PayTvLogger.d("Swrve: $what")
    }
}
