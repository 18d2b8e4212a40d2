package app.di3

import app.network.PlaybackService
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import playback.requests.RecordingPlaybackHeartBeatRequest

internal object RecordingPlaybackHeartBeatRequestFactory : Lambda<RecordingPlaybackHeartBeatRequest>(2), Function2<Scope, sz.a_2, RecordingPlaybackHeartBeatRequest> {
    override fun invoke(
        scope: Scope,
        params: sz.a_2
    ): RecordingPlaybackHeartBeatRequest {
        // Resolves GvpApi, then casts it to PlaybackService; that cast throws ClassCastException
        // if the object does not implement it.
        return RecordingPlaybackHeartBeatRequest(
            requestHandler = scope.get<GvpApi>() as PlaybackService
        )
    }
}
