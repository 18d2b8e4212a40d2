/*
 * Contract for submitting a list of analytics events under a session, reporting success or an
 * ApiException.
 */
package app.datasource

import app.error.ApiException
import app.res.Session
import app.tuple.Result
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent

interface AnalyticsEventSource {
    suspend fun addEventBatch(gvpSession: Session, analyticsEvent: List<AnalyticsEvent>): Result<ApiException, Void?>
}
