package app.swrve

import app.analytics.AnalyticsEventData
import app.analytics.events.PurchaseInAppData
import app.analytics5.SwrveEvent
import app.log2.PayTvLogger
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserRight

/**
 * The app's entry to the Swrve engagement SDK. The SDK is not served by the registry, so this
 * stand-in only logs what the app hands to it (start, sign-in, events, purchases, push token).
 */
object SwrveManager {

    fun initSwrve() = PayTvLogger.d("Swrve", "init")

    fun onLogin(user: User, rights: List<UserRight>?) =
        PayTvLogger.d("Swrve", "login user=${user.id} rights=${rights?.size}")

    fun trackEvent(event: SwrveEvent) = PayTvLogger.d("Swrve", "event $event")

    fun trackAnalyticsEvent(data: AnalyticsEventData) = PayTvLogger.d("Swrve", "event ${data.eventName}")

    fun trackPurchase(purchase: PurchaseInAppData) = PayTvLogger.d("Swrve", "purchase $purchase")

    fun trackMainScreen() = PayTvLogger.d("Swrve", "main screen")

    fun updatePushToken(token: String) = PayTvLogger.d("Swrve", "push token updated")
}
