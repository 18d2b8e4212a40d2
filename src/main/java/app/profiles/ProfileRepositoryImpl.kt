/*
 * Keeps track of the user's current profile by combining a network profile source, a local store
 * of the selected profile, a store of the main profile, and session preferences that hold the
 * profile id. Reads of the current profile are gated by the feature flag, and every error helper
 * also wipes the stored profile. Each mutating call goes to the network first and, on success,
 * reconciles the locally stored profile against the returned selector. Switching saves a new
 * access token and clears per-profile caches in a fixed order. getProfileSettings compares the
 * current profile before and after a selector refresh to choose a selection state.
 */
package app.profiles

import app.analytics7.AnalyticsTracker
import arrow.core.Either
import arrow.core.orNull
import app.auth.AuthRepository
import com.melvero.mca.gvpclient.model.AccessToken
import com.melvero.mca.gvpclient.model.app.Avatar
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.app.ProfileFriendship
import com.melvero.mca.gvpclient.model.app.ProfileSelector
import com.melvero.mca.gvpclient.model.app.getMainProfile
import epg2.EPGRepository
import app.error.ApiException
import repository.home.HomeRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import app.quadezo.EpgSource
import cache.local.ProfileRepository as ProfileLocalDataSource
import cache.local.ProfileStore
import app.section2.SectionRepository
import app.datasource.ProfileDataSource
import playlist2.PlaylistBookmarkRepository
import app.SessionCallbacks
import suggestion.repository.SuggestionRepository
import app.user.UserRepository

internal class ProfileRepositoryImpl(
    private val localDataSource: ProfileLocalDataSource,
    private val defaultProfileLocalDataSource: ProfileStore,
    private val preferencesConfiguration: SessionCallbacks,
    private val networkDataSource: ProfileDataSource,
    private val isProfilesEnabled: () -> Boolean,
    private val isProfilesDirectAccessEnabled: () -> Boolean,
    private val profileNameRegex: () -> String,
    private val myTVRepository: SectionRepository,
    private val userRepository: UserRepository,
    private val authenticationRepository: AuthRepository,
    private val analyticsRepository: AnalyticsTracker,
    private val suggestionRepository: SuggestionRepository,
    private val liveChannelRepository: EpgSource,
    private val homeRepository: HomeRepository,
    private val epgRepository: EPGRepository,
    private val playlistBookmarkRepository: PlaylistBookmarkRepository,
    private val ioDispatcher: CoroutineContext
) : ProfileRepository {

    /**
     * Id returned by getProfileName when profiles are disabled or no profile is selected.
     */
    private val defaultProfileId = "0"

    /**
     * Returns the stored profile.
     * Returns ProfileError.NOT_AVAILABLE if the profile feature is disabled.
     * Returns ProfileError.NO_SELECTED_PROFILE if no profile is stored.
     */
    override suspend fun getCurrentProfile(): Either<ApiException, Profile> = withContext(ioDispatcher) {
        return@withContext when {
            // Both error branches go through getProfileError, so simply reading the profile while
            // the feature is off, or while none is stored, also clears the local profile and the
            // preferences id.
            !isProfilesEnabled() -> profileFeatureDisabledError()
            else -> localDataSource.getProfile()
                ?.let { Either.right(it) }
                ?: selectedProfileMissingError()
        }
    }

    /**
     * Any Left becomes null, and by then the stored profile has already been cleared.
     */
    override suspend fun getSelectedProfile(): Profile? = getCurrentProfile().orNull()

    /**
     * Function for switch profile.
     * [profile] profile for switch
     * Returns Boolean if successful.
     */
    override suspend fun switchProfile(profile: Profile): Either<ApiException, Boolean> =
        withContext(ioDispatcher) {
            analyticsRepository.loadState()
            // On Left the token error is returned unchanged and no local state is touched. On
            // Right the chained run blocks execute in order and only the last block's value is
            // returned.
            return@withContext when (val result = networkDataSource.getAccessToken(profile)) {
                is Either.Right ->
                    run {
                        // resetProfile clears per-profile data, stores the new token and then
                        // saves the target profile as current.
                        return@run resetProfile(result.b, profile)
                    }.run {
                        homeRepository.reset()
                        userRepository.clearUserData()
                        epgRepository.updatePersonalLiveChannels()
                        // Personal channel order is updated only when the entitlement keys load. A
                        // Left is ignored, so the switch still reports success.
                        when (val entitlementKeys = userRepository.getEntitlementKeys(true)) {
                            is Either.Right -> epgRepository.updatePersonalOrder(entitlementKeys.b)
                            is Either.Left -> Unit
                        }
                        playlistBookmarkRepository.clearBookmarks()
                    }.run {
                        Either.Right(true)
                    }
                is Either.Left -> result
            }
        }

    /**
     * Function for obtain the available avatars.
     * Returns List<Avatar> if successful.
     */
    override suspend fun getAvatars(): Either<ApiException, List<Avatar>> =
        withContext(ioDispatcher) {
            return@withContext networkDataSource.getAvatars()
        }

    /**
     * Global function for edit the current profile.
     * [profile] profile for edit
     * Returns ProfileSelector if successful.
     */
    override suspend fun editProfile(profile: Profile): Either<ApiException, ProfileSelector> =
        withContext(ioDispatcher) {
            // The stored profile is refreshed from the returned selector through
            // updateCurrentProfile; on Left nothing local changes.
            return@withContext when (val result = networkDataSource.editProfile(profile)) {
                is Either.Right -> {
                    updateCurrentProfile(result.b)
                    Either.Right(result.b)
                }
                is Either.Left -> result
            }
        }

    /**
     * Global function for edit the blocked state of a profile.
     * [profile] profile for edit
     * Returns ProfileSelector if successful.
     */
    override suspend fun editProfileBlocked(profile: Profile): Either<ApiException, ProfileSelector> =
        withContext(ioDispatcher) {
            // Uses the network updateProfile call rather than editProfile, then reconciles the
            // stored profile in the same way.
            return@withContext when (val result = networkDataSource.updateProfile(profile)) {
                is Either.Right -> {
                    updateCurrentProfile(result.b)
                    Either.Right(result.b)
                }
                is Either.Left -> result
            }
        }

    /**
     * Function for create profile.
     * [name] is the proposed name for the profile to create.
     * [avatar] is the proposed avatar for the profile to create.
     * If successful  with ProfileSelector.
     */
    override suspend fun createProfile(name: String, avatar: Avatar): Either<ApiException, ProfileSelector> =
        withContext(ioDispatcher) {
            return@withContext when (val result = networkDataSource.createProfile(name, avatar)) {
                is Either.Right -> {
                    // The created profile is not selected here; only the already stored profile is
                    // refreshed, and nothing is saved when none is stored.
                    updateCurrentProfile(result.b)
                    Either.Right(result.b)
                }
                is Either.Left -> result
            }
        }

    /**
     * Function for delete profile.
     * [profile] is the profile to eliminate.
     * If it was the current profile, the main profile becomes the current one.
     * If successful  return ProfileSelector.
     */
    override suspend fun deleteProfile(profile: Profile): Either<ApiException, ProfileSelector> =
        withContext(ioDispatcher) {
            return@withContext when (val result = networkDataSource.deleteProfile(profile)) {
                is Either.Right -> {
                    // These local clean-ups run only once the server has accepted the delete.
                    suggestionRepository.clearSuggestionsByProfileId(profile.id.toString())
                    // Suggestions and live channels are keyed by the profile id as a string.
                    liveChannelRepository.deleteChannelsForProfile(profile.id.toString())
                    val indexCurrentSelected = result.b.profiles.firstOrNull { it.isMainProfile }
                    // The main profile becomes current only when the deleted profile was the
                    // stored one and the returned selector contains a main profile. Otherwise the
                    // stored profile is left as it is.
                    if (profile.id == localDataSource.getProfile()?.id && indexCurrentSelected != null) {
                        saveCurrentProfile(indexCurrentSelected)
                    }
                    Either.Right(result.b)
                }
                is Either.Left -> result
            }
        }

    /**
     * Clears both the local profile and the preferences id.
     */
    override suspend fun clearSelectedProfile(): Unit = withContext(ioDispatcher) {
        clearCurrentProfile()
    }

    /**
     * Runs on the caller's context. If no main profile is stored it returns null and changes
     * nothing.
     */
    suspend fun resetToMainProfile(): Profile? =
        defaultProfileLocalDataSource.getProfile()?.also { saveCurrentProfile(it) }

    override suspend fun getProfileSelector(
        hasToClearPreviousProfile: Boolean
    ): Either<ApiException, ProfileSelector> = withContext(ioDispatcher) {
        // When requested, auth caches and per-profile data are cleared before the fetch, which
        // also leaves no current profile.
        if (hasToClearPreviousProfile) {
            authenticationRepository.clearCache()
            cleanProfileData()
        }

        // The stored main profile is reset on every call, including the error paths. It is written
        // again only at the end of a successful fetch.
        defaultProfileLocalDataSource.reset()

        when {
            // The feature flag is checked before authentication. Both errors also clear the
            // current profile.
            !isProfilesEnabled() -> profileFeatureDisabledError()
            !isAuthenticated() -> anonymousUserError()
            else -> {
                return@withContext when (val result = networkDataSource.fetchProfileSelector()) {
                    is Either.Left -> {
                        // A failed fetch leaves no current profile selected.
                        clearCurrentProfile()
                        result
                    }
                    is Either.Right -> {
                        when {
                            // When the selector reports isFTU, no profile stays selected.
                            result.b.isFTU -> clearCurrentProfile()
                            // This branch also covers zero profiles. For example, with profiles 3
                            // and 7 and stored profile 7, the fresh copy of 7 is saved; if 7 is
                            // missing, the per-profile data is cleared. With nothing stored,
                            // nothing happens.
                            result.b.profiles.size != 1 -> {
                                localDataSource.getProfile()?.let { currentProfile ->
                                    result.b.profiles.firstOrNull { it.id == currentProfile.id }
                                        ?.let { saveCurrentProfile(it) }
                                        ?: cleanProfileData()
                                }
                            }
                            else -> {
                                val firstProfile = result.b.profiles.first()
                                // With exactly one profile, it is always selected. The save must
                                // follow cleanProfileData, because cleaning ends by clearing the
                                // current profile.
                                cleanProfileData()
                                saveCurrentProfile(firstProfile)
                            }
                        }

                        // Only a successful fetch stores the main profile, which
                        // resetToMainProfile later reads.
                        defaultProfileLocalDataSource.setProfile(getMainProfile(result.b))

                        Either.Right(result.b)
                    }
                }
            }
        }
    }

    override suspend fun getProfileFriendships(): Either<ApiException, List<ProfileFriendship>> =
        withContext(ioDispatcher) {
            networkDataSource.getFriendships()
        }

    override suspend fun isValidProfileName(name: String): Either<ApiException, Boolean> =
        withContext(ioDispatcher) {
            return@withContext when {
                // Regex.matches requires the whole name to match, and the pattern is read anew on
                // each call. A failure yields the NO_VALID code.
                profileNameRegex().toRegex().matches(name) -> Either.right(true)
                else -> Either.left(
                    ApiException("The profile name is not valid", ProfileErrorCode.NO_VALID.code)
                )
            }
        }

    /**
     * Loads the profile selector and decides which category applies to the current profile,
     * switching to the stored profile again when direct access is enabled.
     */
    override suspend fun getProfileSettings(): ProfileSelectionState {
        // Captured before the selector refresh, which may clear or replace the stored profile. The
        // selector is fetched with its default argument.
        val oldProfile = getCurrentProfile().orNull()
        return when (val result = getProfileSelector()) {
            is Either.Left -> when (ProfileErrorCode.fromCode(result.a.throwableCode)) {
                // A disabled feature or an anonymous user counts as already selected, with no
                // selector. Any other error leaves the state idle.
                ProfileErrorCode.NOT_AVAILABLE, ProfileErrorCode.ANONYMOUS_USER -> ProfileSelectionState.ProfileSelectionSelected()
                else -> ProfileSelectionState.ProfileSelectionIdle
            }
            is Either.Right -> {
                val profileSelector = result.b
                val newProfile = getCurrentProfile().orNull()
                when {
                    // With no profile left after the refresh, the selector is handed on only if
                    // isFTU is set or there are at least two profiles to choose from.
                    newProfile == null -> ProfileSelectionState.ProfileSelectionSelected(
                        if (profileSelector.isFTU || profileSelector.profiles.size > 1) profileSelector else null
                    )
                    // Without direct access, the selector is returned even though a profile is
                    // stored.
                    !isProfilesDirectAccessEnabled() -> ProfileSelectionState.ProfileSelectionSelected(profileSelector)
                    // If the refresh changed the stored profile (compared with equals), or it is
                    // the main profile, no switch is made.
                    oldProfile != newProfile || newProfile.isMainProfile -> ProfileSelectionState.ProfileSelectionSelected()
                    // The same non-main profile is switched to again to obtain a fresh token. If
                    // that fails, the stored main profile becomes current and the state is
                    // loading.
                    switchProfile(newProfile).orNull() != null -> ProfileSelectionState.ProfileSelectionSelected()
                    else -> {
                        resetToMainProfile()
                        ProfileSelectionState.ProfileSelectionLoading
                    }
                }
            }
        }
    }

    /**
     * Returns the id of the current profile, or the default id when the profile feature
     * is disabled or no profile is selected.
     */
    override suspend fun getProfileName(): String {
        // The flag is checked first so that getCurrentProfile, which clears the stored profile on
        // error, is not called while profiles are disabled. Returns the id as a string.
        if (!isProfilesEnabled()) return defaultProfileId
        return getCurrentProfile().orNull()?.id?.toString() ?: defaultProfileId
    }

    /**
     * Ends with clearSelectedProfile(), so callers that need a current profile must save it after this call.
     */
    private suspend fun cleanProfileData() = withContext(ioDispatcher) {
        // Resets section data and refreshes the user before dropping the selected profile.
        myTVRepository.reset()
        userRepository.refreshUser()
        clearSelectedProfile()
    }

    /**
     * Clears the local profile and the preferences id together, so both are empty afterwards.
     */
    private suspend fun clearCurrentProfile() {
        localDataSource.clearProfile()
        preferencesConfiguration.clearProfileId()
    }

    private suspend fun anonymousUserError(): Either<ApiException, Nothing> =
        getProfileError("Is anonymous user", ProfileErrorCode.ANONYMOUS_USER)

    private suspend fun profileFeatureDisabledError(): Either<ApiException, Nothing> =
        getProfileError("Profile feature is not enabled", ProfileErrorCode.NOT_AVAILABLE)

    private suspend fun selectedProfileMissingError(): Either<ApiException, Nothing> =
        getProfileError("Not exist selected profile", ProfileErrorCode.NO_SELECTED_PROFILE)

    private suspend fun getProfileError(
        message: String,
        profileError: ProfileErrorCode
    ): Either<ApiException, Nothing> {
        // Every profile error clears the current profile before returning the Left.
        clearCurrentProfile()
        return Either.left(ApiException(message, profileError.code))
    }

    private suspend fun isAuthenticated(): Boolean = authenticationRepository.isSignedIn()

    private suspend fun resetProfile(accessToken: AccessToken, profile: Profile) {
        // The order matters: cleaning clears the current profile, so the new token and profile
        // must be saved after it.
        cleanProfileData()
        authenticationRepository.saveAccessToken(accessToken)
        saveCurrentProfile(profile)
    }

    private suspend fun saveCurrentProfile(profile: Profile) {
        // Writes the local profile and the preferences id together.
        localDataSource.saveProfile(profile)
        preferencesConfiguration.saveProfileId(profile.id)
    }

    private suspend fun updateCurrentProfile(profileSelector: ProfileSelector) {
        // Does nothing when no profile is stored. If the stored id is in the selector, the fresh
        // copy is saved. Otherwise per-profile data is cleared and the main profile, if present,
        // becomes current.
        localDataSource.getProfile()?.also { actualProfile ->
            profileSelector.profiles.firstOrNull { it.id == actualProfile.id }
                ?.let { profile ->
                    saveCurrentProfile(profile)
                } ?: run {
                cleanProfileData()
                profileSelector.profiles.firstOrNull { it.isMainProfile }
                    ?.let { saveCurrentProfile(it) }
            }
        }
    }
}
