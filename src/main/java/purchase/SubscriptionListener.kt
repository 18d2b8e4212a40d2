/*
 * Callbacks for a loaded subscription list with the user's type, plus a refresh notice.
 */
package purchase

import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.type.UserType

interface SubscriptionListener {

    fun onSubscriptionsLoaded(subscriptions: @JvmSuppressWildcards List<Subscription>, userType : UserType)

    fun onRefresh()
}
