/*
 * Defines the user repository contract over the current user, rights, PINs, services,
 * entitlements, item tags, episodes, preferences and cached user data. Suspending methods serve
 * coroutine callers, while requestUserRights, subscribeUserRights, requestUser and observeUser
 * report through listeners or callbacks instead. The default methods near the end add no logic of
 * their own: each one forwards an alternate name to one of those listener methods.
 */
package app.user

import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.DefaultOBPinNumber
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.UserService
import com.melvero.mca.gvpclient.model.UserTimestamps
import com.melvero.mca.gvpclient.model.app.ItemTag
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.model.type.TagType
import app.error.ApiException
import app.res.ResultCallback2
import app.res.ResultListener
import kotlinx.coroutines.CoroutineScope

/**
 * Fallible calls return arrow.core.Either with ApiException as the error side, so callers branch on the
 * result rather than catching.
 */
interface UserRepository {
    fun getUser(): User?
    suspend fun getUserRightsOrEmpty(syncEPGIfTimestampChanges: Boolean = true): List<UserRight>
    /**
     * Returns a UserRightsResult so callers can tell a failure apart, which the plain list from
     * getUserRightsOrEmpty cannot express.
     */
    suspend fun getUserRights(syncEPGIfTimestampChanges: Boolean = true): UserRightsResult

    suspend fun getDefaultPin(pinType: PinType): arrow.core.Either<ApiException, DefaultOBPinNumber>
    suspend fun checkPinRequired(pinType: PinType, firstUse: Boolean): arrow.core.Either<ApiException, Boolean>
    suspend fun verifyPin(pin: String, pinType: PinType): arrow.core.Either<ApiException, Boolean>
    suspend fun confirmPin(pin: String, pinType: PinType): arrow.core.Either<ApiException, Boolean>
    fun setPinEnabled(enabled: Boolean, pinType: PinType)
    fun setPinAttempts(attempts: Int)
    fun resetPin()
    /**
     * The PIN can be changed in two ways: with a credentials token here, or by proving the old PIN
     * in changePinWithOldPin.
     */
    suspend fun changePinWithToken(pinType: PinType, newPin: String, credentialsToken: String): arrow.core.Either<ApiException, Boolean>
    suspend fun changePinWithOldPin(pin: String, pinType: PinType, newPin: String): arrow.core.Either<ApiException, Boolean>
    suspend fun unlockWithPin(pin: String): arrow.core.Either<ApiException, Boolean>
    suspend fun getUserServices(): arrow.core.Either<ApiException, List<UserService>>
    suspend fun getEntitlementKeys(forceRequest: Boolean): arrow.core.Either<ApiException, List<String>>

    suspend fun getItemTags(tagTypes: Array<TagType>, itemTypes: Array<ItemType>): arrow.core.Either<ApiException, List<ItemTag>>
    suspend fun setItemTag(itemId: Long, itemType: ItemType, tagType: TagType, tagValue: Boolean, trackId: String?, uxReference: String?): arrow.core.Either<ApiException, Boolean>
    suspend fun hasItemTag(itemId: Long, itemType: ItemType, tagType: TagType): arrow.core.Either<ApiException, Boolean>
    /**
     * Has no Either error side, so a nullable list is all it can return short of throwing.
     */
    suspend fun getCurrentEpisodes(): List<CurrentEpisode>?

    suspend fun getUserPreference(preferenceType: UserPreferenceType, forceRefresh: Boolean = false): arrow.core.Either<ApiException, UserPreference>
    /**
     * Takes no force flag, unlike getUserPreference.
     */
    suspend fun getUserPreferences(preferenceNeededList: List<UserPreferenceType>): arrow.core.Either<ApiException, List<UserPreference>>
    suspend fun updateUserPreference(userPreference: UserPreference): arrow.core.Either<ApiException, Boolean>

    suspend fun fetchUser(): User?
    suspend fun reloadUser(): User?
    suspend fun loadUser(): User?
    suspend fun refreshUser()

    fun requestUserRights(listener: ResultListener<@JvmSuppressWildcards List<UserRight>>)
    fun subscribeUserRights(listener: ResultCallback2<List<UserRight>>)
    
    fun requestUser(listener: ResultListener<User?>)
    fun observeUser(listener: ResultListener<User?>, scope: CoroutineScope)

    // The live detail (app/detail2/LiveDetailFragment) asks for these under other names.
    /** The user's rights, asked again, to the callback (see [subscribeUserRights]). */
    fun refresh(callback: app.res.ResultCallback<@JvmSuppressWildcards List<UserRight>>) = subscribeUserRights(object : ResultCallback2<List<UserRight>> {
        // The adapter keeps no state: each result goes straight to onSuccess and each error to
        // onError.
        override fun onResult(result: List<UserRight>) = callback.onSuccess(result)
        override fun onError(error: ApiException) = callback.onError(error)
    })
    fun addListener(listener: ResultListener<@JvmSuppressWildcards List<UserRight>>) = requestUserRights(listener)
    /**
     * This overloads the suspending loadUser(), and the argument list picks which one runs. This
     * one needs a scope for observeUser.
     */
    fun loadUser(listener: ResultListener<User?>, scope: CoroutineScope) = observeUser(listener, scope)
    fun getCurrentUser(listener: ResultListener<User?>) = requestUser(listener)
    
    fun clearCache()
    suspend fun clearUserData()
    /**
     * Callers match on NoData or Data2 rather than checking for null.
     */
    suspend fun getUserTimestamps(): DataState<UserTimestamps>
    fun reset()
}
