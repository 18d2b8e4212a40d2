/*
 * Data holder pairing a subscription list with a UserType.
 */
package app.subscription

import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.type.UserType

data class GetAllSubscriptionsState(val subscriptionList: List<Subscription>, val userType: UserType)
