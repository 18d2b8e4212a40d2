/*
 * Creates a SetItemResumeDataRequest for Koin, with its uniApiRetrofitService taken from the
 * Scope's GvpApi and cast to PlaybackService; the cast throws ClassCastException unless the bound
 * GvpApi instance is also a PlaybackService.
 */
package app.di3

import app.network.PlaybackService
import app.network.GvpApi
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import playback.requests.SetItemResumeDataRequest
import org.koin.core.parameter.DefinitionParameters

internal object SetItemResumeDataRequestFactory : Lambda<SetItemResumeDataRequest>(2), Function2<Scope, DefinitionParameters, SetItemResumeDataRequest> {
    override fun invoke(
        scope: Scope,
        params: DefinitionParameters
    ): SetItemResumeDataRequest {
        return SetItemResumeDataRequest(
            uniApiRetrofitService = scope.get<GvpApi>() as PlaybackService
        )
    }
}
