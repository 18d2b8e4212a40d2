/*
 * Builds a VodPlaybackHeartBeatRequest for Koin, using the GvpApi bound in the Scope, cast to
 * PlaybackService, as its uniApiRetrofitService; the cast throws ClassCastException unless that
 * instance implements PlaybackService.
 */
package app.di3

import app.network.PlaybackService
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import playback.requests.VodPlaybackHeartBeatRequest
import org.koin.core.parameter.DefinitionParameters

internal object VodPlaybackHeartBeatRequestFactory : Lambda<VodPlaybackHeartBeatRequest>(2), Function2<Scope, DefinitionParameters, VodPlaybackHeartBeatRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): VodPlaybackHeartBeatRequest {
        return VodPlaybackHeartBeatRequest(
            uniApiRetrofitService = scope.get<GvpApi>() as PlaybackService
        )
    }
}
