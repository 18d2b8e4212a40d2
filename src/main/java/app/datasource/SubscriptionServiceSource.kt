/*
 * Declares parameterless suspend loads of the subscription and service lists, each returning an
 * Either with ApiException as the failure side.
 */
package app.datasource

import app.error.ApiException
import arrow.core.Either
import com.melvero.mca.gvpclient.model.app.Service
import com.melvero.mca.gvpclient.model.app.Subscription

interface SubscriptionServiceSource {
    suspend fun getSubscriptions(): Either<ApiException, List<Subscription>>
    suspend fun getServices(): Either<ApiException, List<Service>>
}
