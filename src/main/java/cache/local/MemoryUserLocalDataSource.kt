/*
 * Keeps the signed-in user's data in memory: the User object, rights, services, a numeric id, a
 * pin sync time and per-type preferences that expire. All times come from the injected clock
 * function. Preferences are expired lazily when read, using each type's cache time. One mutex
 * guards the preference list and map, and another serializes saveUser. reset returns every field
 * to its initial value and blocks the calling thread while it takes the preference lock.
 */
package cache.local

import app.di3.ConfigKeys
import app.log2.PayTvLogger as Log
import app.service.AppService
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.UserService
import com.melvero.mca.gvpclient.model.app.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.getCacheTime
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.context.KoinContextHandler

internal class MemoryUserLocalDataSource(
    private val currentTimeMillisProvider: () -> Long,
) : UserRepository {
    private var user: User? = null
    private var cachedUserTimestamp: Long? = null
    private var userRights: ArrayList<UserRight>? = null
    private var userServices: ArrayList<UserService>? = null
    /**
     * Backs the pin timestamp getter and setter; clearPin sets it back to 0.
     */
    private var preferenceSyncTime: Long = 0L
    private var userRightsTimestamp: Long? = null
    /**
     * Returned by getUserId and written by setUserId; clearUserData sets it back to 0.
     */
    private var userRightsVersion = 0L
    private val subscriptions: ArrayList<Subscription> = arrayListOf()
    private var userServicesTimestamp: Long? = null
    private val preferenceMutex = Mutex()
    private val userMutex = Mutex()
    private val userPreferences = arrayListOf<UserPreference>()
    /**
     * Save time for each preference type, used only to decide expiry; a type with no entry is
     * treated as saved at time 0.
     */
    private val preferenceTimestamps = mutableMapOf<UserPreferenceType, Long>()

    override fun getUserRights(): List<UserRight>? = userRights

    override fun getUserId(): Long = userRightsVersion

    /**
     * The list is copied into a new ArrayList, so later changes to the caller's list do not reach
     * this cache.
     */
    override fun setUserRights(userRights: List<UserRight>) {
        this.userRights = ArrayList(userRights)
        userRightsTimestamp = currentTimeMillisProvider()
    }

    override fun setUserId(id: Long) {
        userRightsVersion = id
    }

    override fun setUserServices(userServices: List<UserService>) {
        this.userServices = ArrayList(userServices)
        userServicesTimestamp = currentTimeMillisProvider()
    }

    override fun getUserServices(): List<UserService>? = userServices

    override fun clearUserData() {
        userRightsVersion = 0L
    }

    override fun setPinAttempts(pinAttempts: Int) {
        // Writes the value into the cached user's minimumAgeRating field; it does nothing when no
        // user is cached.
        this.user?.let {
            it.minimumAgeRating = pinAttempts
        }
    }

    override suspend fun getUserPreference(userPreferenceType: UserPreferenceType): String? =
        preferenceMutex.withLock {
            val timestamp = preferenceTimestamps[userPreferenceType] ?: 0L
            // Example: saved at 1000, read at 7000, cache time 5000 gives a duration of 6000, so
            // the entry is dropped and null is returned. A read at 4000 gives 3000 and keeps it.
            val duration = currentTimeMillisProvider() - timestamp
            Log.debug(TAG, "$userPreferenceType DURATION $duration")
            // Drop the cached preference once its cache time has passed
            if (duration >= userPreferenceType.getCacheTime()) {
                userPreferences.removeAll { it.type == userPreferenceType }
                preferenceTimestamps.remove(userPreferenceType)
            }
            // withLock is inline, so this return leaves the function, and withLock still releases
            // the lock.
            return userPreferences.find { it.type == userPreferenceType }?.preferenceValue
        }

    override fun clearPin() {
        preferenceSyncTime = 0L
    }

    override fun setPinTimestamp(pinSyncTime: Long) {
        preferenceSyncTime = pinSyncTime
    }

    override fun getPinTimestamp(): Long = preferenceSyncTime

    override suspend fun saveUserPreference(userPreference: UserPreference) {
        preferenceMutex.withLock {
            Log.debug(TAG, "saveUserPreference $userPreference")
            Log.debug(TAG, "before saveUserPreference $userPreferences")
            // Keeps at most one preference per type; a save replaces the old value and restarts
            // its expiry clock.
            preferenceTimestamps[userPreference.type] = currentTimeMillisProvider()
            userPreferences.removeAll { it.type == userPreference.type }
            userPreferences.add(userPreference)
        }
    }

    override fun setPinRequired(required: Boolean, type: PinType) {
        this.user?.let {
            // Matching entries are changed in place, and firstUse is always set to the opposite of
            // required. The result is then rebuilt as a new mutable list.
            it.pinStatus = it.pinStatus.map { pinStatus ->
                if (pinStatus.type == type.value) {
                    pinStatus.isEnabled = required
                    pinStatus.firstUse = !required
                }
                return@map pinStatus
            }.toMutableList()
        }
    }

    override fun incrementPinAttempts() {
        // Drops the cached user and its timestamp, so getUser returns null and
        // getSessionExpiration falls back to the current time.
        this.user = null
        this.cachedUserTimestamp = null
    }

    override fun getUser(): User? =
        user

    override suspend fun saveUser(user: User?) {
        userMutex.withLock {
            val isChannelFilterEnabled: Boolean =
                KoinContextHandler.get().get(ConfigKeys.channelMapsFilterEnabledKey)
            val currentUser = this.user
            // Notify about a changed channel map when the filter is enabled
            if (isChannelFilterEnabled && user != null && currentUser?.channelMap != user.channelMap) {
                // getOrNull skips the notification when no AppService is registered. The callback
                // runs while the lock is held, before the new user is stored.
                val appService: AppService? = KoinContextHandler.get().getOrNull()
                appService?.onChannelMapChanged(user.channelMap)
            }
            this.user = user
            // The timestamp is set even when null is saved.
            cachedUserTimestamp = currentTimeMillisProvider()
        }
    }

    /**
     * Returns the time of the last saveUser, or the current time when none is recorded.
     */
    override fun getSessionExpiration(): Long = cachedUserTimestamp ?: currentTimeMillisProvider()

    override fun reset() {
        incrementPinAttempts()
        subscriptions.clear()
        userRights = null
        userRightsTimestamp = null
        clearUserData()
        userServices = null
        userServicesTimestamp = null
        clearPin()
        // runBlocking is needed to take the suspending preference lock from this non-suspending
        // function. It blocks the calling thread until the lock is free.
        runBlocking {
            preferenceMutex.withLock {
                userPreferences.clear()
                preferenceTimestamps.clear()
            }
        }
    }

    companion object {
        private const val TAG = "MemoryUserLocalDataSource"
    }
}
