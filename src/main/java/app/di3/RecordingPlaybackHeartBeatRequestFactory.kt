/*
 * Supplies a RecordingPlaybackHeartBeatRequest to Koin, using the Scope's GvpApi binding, cast to
 * PlaybackService, as its uniApiRetrofitService; the cast throws ClassCastException unless that
 * bound instance also implements PlaybackService.
 */
package app.di3

import app.network.PlaybackService
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import playback.requests.RecordingPlaybackHeartBeatRequest
import org.koin.core.parameter.DefinitionParameters

internal object RecordingPlaybackHeartBeatRequestFactory : Lambda<RecordingPlaybackHeartBeatRequest>(2), Function2<Scope, DefinitionParameters, RecordingPlaybackHeartBeatRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): RecordingPlaybackHeartBeatRequest {
        return RecordingPlaybackHeartBeatRequest(
            uniApiRetrofitService = scope.get<GvpApi>() as PlaybackService
        )
    }
}
