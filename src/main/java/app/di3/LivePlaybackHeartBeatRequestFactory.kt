/*
 * Builds a LivePlaybackHeartBeatRequest for Koin, passing the Scope's GvpApi as the
 * uniApiRetrofitService after casting it to PlaybackService; if the bound GvpApi instance is not a
 * PlaybackService, the cast throws ClassCastException.
 */
package app.di3

import app.network.PlaybackService
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import playback.requests.LivePlaybackHeartBeatRequest
import org.koin.core.parameter.DefinitionParameters

internal object LivePlaybackHeartBeatRequestFactory : Lambda<LivePlaybackHeartBeatRequest>(2), Function2<Scope, DefinitionParameters, LivePlaybackHeartBeatRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): LivePlaybackHeartBeatRequest {
        return LivePlaybackHeartBeatRequest(
            uniApiRetrofitService = scope.get<GvpApi>() as PlaybackService
        )
    }
}
