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
 * Fallible calls return y1.b_2 with ApiException as the error side, so callers branch on the
 * result rather than catching.
 */
interface UserRepository {
    fun getUser(): User?
    suspend fun getUserRightsOrEmpty(syncEPGIfTimestampChanges: Boolean = true): List<UserRight>
    /**
     * Lets a failed request (Failure) be told apart from a successful but empty rights list.
     */
    suspend fun getUserRights(syncEPGIfTimestampChanges: Boolean = true): UserRightsResult

    suspend fun getDefaultPin(pinType: PinType): y1.b_2<ApiException, DefaultOBPinNumber>
    suspend fun checkPinRequired(pinType: PinType, firstUse: Boolean): y1.b_2<ApiException, Boolean>
    suspend fun verifyPin(pin: String, pinType: PinType): y1.b_2<ApiException, Boolean>
    suspend fun confirmPin(pin: String, pinType: PinType): y1.b_2<ApiException, Boolean>
    fun setPinEnabled(enabled: Boolean, pinType: PinType)
    fun setPinAttempts(attempts: Int)
    fun resetPin()
    suspend fun changePinWithToken(pinType: PinType, newPin: String, credentialsToken: String): y1.b_2<ApiException, Boolean>
    suspend fun changePinWithOldPin(pin: String, pinType: PinType, newPin: String): y1.b_2<ApiException, Boolean>
    suspend fun unlockWithPin(pin: String): y1.b_2<ApiException, Boolean>
    suspend fun getUserServices(): y1.b_2<ApiException, List<UserService>>
    suspend fun getEntitlementKeys(forceRequest: Boolean): y1.b_2<ApiException, List<String>>

    suspend fun getItemTags(tagTypes: Array<TagType>, itemTypes: Array<ItemType>): y1.b_2<ApiException, List<ItemTag>>
    suspend fun setItemTag(itemId: Long, itemType: ItemType, tagType: TagType, tagValue: Boolean, trackId: String?, uxReference: String?): y1.b_2<ApiException, Boolean>
    suspend fun hasItemTag(itemId: Long, itemType: ItemType, tagType: TagType): y1.b_2<ApiException, Boolean>
    suspend fun getCurrentEpisodes(): List<CurrentEpisode>

    /**
     * forceRefresh defaults to false, so callers that omit it ask for a fresh request only when
     * they pass true.
     */
    suspend fun getUserPreference(preferenceType: UserPreferenceType, forceRefresh: Boolean = false): y1.b_2<ApiException, UserPreference>
    /**
     * Returns one result for the whole list rather than one per preference type.
     */
    suspend fun getUserPreferences(preferenceNeededList: List<UserPreferenceType>): y1.b_2<ApiException, List<UserPreference>>
    suspend fun updateUserPreference(userPreference: UserPreference): y1.b_2<ApiException, Boolean>

    suspend fun fetchUser(): User
    suspend fun reloadUser(): User
    suspend fun loadUser(): User
    suspend fun refreshUser()

    /**
     * Callback-based entry point for callers outside coroutines.
     */
    fun requestUserRights(listener: ResultListener<List<UserRight>>)
    fun subscribeUserRights(listener: ResultCallback2<List<UserRight>>)
    
    fun requestUser(listener: ResultListener<User>)
    /**
     * The listener type allows null, so it must handle the case where there is no user. The caller
     * supplies the scope the observation runs in.
     */
    fun observeUser(listener: ResultListener<User?>, scope: CoroutineScope)
    
    fun clearCache()
    suspend fun clearUserData()
    /**
     * Wrapped in DataState so a missing value is NoData rather than null.
     */
    suspend fun getUserTimestamps(): DataState<UserTimestamps>
    fun reset()
}
