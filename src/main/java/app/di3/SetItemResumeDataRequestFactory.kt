package app.di3

import app.network.PlaybackService
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import playback.requests.SetItemResumeDataRequest

internal object SetItemResumeDataRequestFactory : Lambda<SetItemResumeDataRequest>(2), Function2<Scope, sz.a_2, SetItemResumeDataRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): SetItemResumeDataRequest {
        // The bound GvpApi has to implement PlaybackService too, or this cast throws
        // ClassCastException.
        return SetItemResumeDataRequest(
            requestHandler = scope.get<GvpApi>() as PlaybackService
        )
    }
}
