/*
 * Sends analytics events through an AnalyticsEventStore resolved from Koin and converts the
 * store's untyped outcome into the typed Result of AnalyticsEventSource. The store receives its
 * events and session before sendBatch is called.
 */
package app.datasource

import app.error.ApiException
import app.res.Session
import app.tuple.Result
import com.melvero.mca.gvpclient.model.common.BaseResponse
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent
import org.koin.core.KoinComponent
import org.koin.core.get
import analytics.AnalyticsEventStore

class AnalyticsEventNetworkDataSource : AnalyticsEventSource, KoinComponent {

    override suspend fun addEventBatch(gvpSession: Session, analyticsEvent: List<AnalyticsEvent>): Result<ApiException, Void?> {
        val store:AnalyticsEventStore = get()
        store.apply {
            addEvents(analyticsEvent)
            setSession(gvpSession)
            return when (val result = sendBatch()) {
                is Result.Success<*> -> {
                    val response = result.value as BaseResponse<*>
                    Result.Success(response.content as Void?)
                }

                is Result.Failure<*> -> {
                    val error: ApiException = result.value as ApiException
                    // Only the localized message is carried over, because the failure is rewrapped
                    // in a new ApiException.
                    Result.Failure(ApiException(error.localizedMessage))
                }
            }

        }
    }
}
