/*
 * Provides Koin with a SetMovieResumeDataRequest. It passes the Scope's GvpApi, cast to
 * PlaybackService, as the uniApiRetrofitService, so the object bound to GvpApi must implement
 * PlaybackService or the cast throws ClassCastException.
 */
package app.di3

import app.network.PlaybackService
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import playback.requests.SetMovieResumeDataRequest
import org.koin.core.parameter.DefinitionParameters

internal object SetMovieResumeDataRequestFactory : Lambda<SetMovieResumeDataRequest>(2), Function2<Scope, DefinitionParameters, SetMovieResumeDataRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): SetMovieResumeDataRequest {
        return SetMovieResumeDataRequest(
            uniApiRetrofitService = scope.get<GvpApi>() as PlaybackService
        )
    }
}
