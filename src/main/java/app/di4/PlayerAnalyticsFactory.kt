/*
 * Koin factory that satisfies PlayerAnalytics with an AnalyticsPlayerTracker, built from the
 * AnalyticsGlobal and PlayerSession resolved in the calling scope; the definition parameters are
 * unused.
 */
package app.di4

import app.playback.PlayerAnalytics
import app.playback.AnalyticsPlayerTracker
import app.breadcrumb.AnalyticsGlobal
import app.player.state.PlayerSession
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object PlayerAnalyticsFactory : (Scope, DefinitionParameters) -> PlayerAnalytics {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlayerAnalytics {
        return AnalyticsPlayerTracker(
            analyticsGlobal = scope.get<AnalyticsGlobal>(),
            playerSession = scope.get<PlayerSession>()
        )
    }
}
