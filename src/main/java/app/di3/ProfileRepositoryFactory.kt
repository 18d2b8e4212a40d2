/*
 * Builds ProfileRepositoryImpl by resolving seventeen scope bindings, passed positionally in
 * constructor order and ending with the io CoroutineContext; since every one uses get, a single
 * missing binding stops the whole construction.
 */
package app.di3

import app.analytics7.AnalyticsTracker
import app.auth.AuthRepository
import app.datasource.ProfileDataSource
import epg2.EPGRepository
import repository.home.HomeRepository
import cache.local.ProfileRepository as LocalProfileRepository
import cache.local.ProfileStore
import app.quadezo.EpgSource
import playlist2.PlaylistBookmarkRepository
import app.profiles.ProfileRepository
import app.profiles.ProfileRepositoryImpl
import app.section2.SectionRepository
import app.SessionCallbacks
import suggestion.repository.SuggestionRepository
import app.user.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The first argument is cache.local.ProfileRepository under its import alias, not the app.profiles
 * type returned here. The three Function0 lookups differ only by qualifier,
 * profilesEnabledQualifier bare and the other two from ConfigKeys, so reordering them still
 * compiles but hands over the wrong functions.
 */
internal val ProfileRepositoryFactory: Scope.(DefinitionParameters) -> ProfileRepository = {
    ProfileRepositoryImpl(get(LocalProfileRepository::class, null, null), get(ProfileStore::class, null, null), get(SessionCallbacks::class, null, null), get(ProfileDataSource::class, null, null), get(Function0::class, profilesEnabledQualifier, null), get(Function0::class, ConfigKeys.profilesDirectAccessEnabledKey, null), get(Function0::class, ConfigKeys.profileNameRegexKey, null), get(SectionRepository::class, null, null), get(UserRepository::class, null, null), get(AuthRepository::class, null, null), get(AnalyticsTracker::class, null, null), get(SuggestionRepository::class, null, null), get(EpgSource::class, null, null), get(HomeRepository::class, null, null), get(EPGRepository::class, null, null), get(PlaylistBookmarkRepository::class, null, null), get(kotlin.coroutines.CoroutineContext::class, CoroutineModule.io, null))
}
