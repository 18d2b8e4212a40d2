/*
 * Looks up the payments URL for the current locale, empty when none is configured, and checks the
 * whole string against the subscription URL pattern.
 */
package app.config2

import app.SessionFacade
import app.util.SubscriptionFactory

interface PaymentsUrlProvider {
    val url: String
        get() = with(SessionFacade) {
            global?.general?.paymentsUrl?.get(localeKey)
                ?: ""
        }

    val isUrlValid: Boolean
        get() = SubscriptionFactory.UrlPatterns.pattern.matcher(url).matches()
}
