package app.di3

import app.analytics7.AnalyticsTracker
import app.auth.AuthRepository
import app.datasource.ProfileDataSource
import epg2.EPGRepository
import repository.home.HomeRepository
import cache.local.LocalProfileRepository
import cache.local.ProfileStore
import app.quadezo.EpgSource
import playlist2.PlaylistBookmarkRepository
import profiles.ProfileRepository
import app.profiles.ProfileRepositoryImpl
import app.section2.SectionRepository
import app.SessionCallbacks
import suggestion.repository.SuggestionRepository
import app.user.UserRepository

/**
 * Takes seventeen positional arguments. Three are Function0 values told apart only by qualifier:
 * profiles enabled, direct access enabled, and the name regex. Keep their order matching the
 * ProfileRepositoryImpl constructor. The last argument uses CoroutineModule.io.
 */
internal val ProfileRepositoryFactory: vz.a_2.(sz.a_2) -> ProfileRepository = {
    ProfileRepositoryImpl(g(LocalProfileRepository::class, null, null), g(ProfileStore::class, null, null), g(SessionCallbacks::class, null, null), g(ProfileDataSource::class, null, null), g(Function0::class, FeatureQualifiers.profilesEnabledQualifier, null), g(Function0::class, ConfigKeys.profilesDirectAccessEnabledKey, null), g(Function0::class, ConfigKeys.profileNameRegexKey, null), g(SectionRepository::class, null, null), g(UserRepository::class, null, null), g(AuthRepository::class, null, null), g(AnalyticsTracker::class, null, null), g(SuggestionRepository::class, null, null), g(EpgSource::class, null, null), g(HomeRepository::class, null, null), g(EPGRepository::class, null, null), g(PlaylistBookmarkRepository::class, null, null), g(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
