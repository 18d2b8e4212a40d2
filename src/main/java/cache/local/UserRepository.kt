/*
 * Declares the contract for the current user's data: id, user record, services, rights, session
 * expiration, PIN state and stored preferences. Clearing comes in two forms, clearUserData and
 * reset.
 */
package cache.local

import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.UserService
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.type.PinType

interface UserRepository {
    fun getUserId(): Long
    fun getUser(): User?
    fun getUserServices(): List<UserService>?
    fun getUserRights(): List<UserRight>?
    fun getSessionExpiration(): Long
    fun setUserId(id: Long)
    fun setUserServices(services: List<UserService>)
    fun setUserRights(rights: List<UserRight>)
    fun clearUserData()
    fun reset()
    fun getPinTimestamp(): Long
    fun setPinTimestamp(it: Long)
    /**
     * PIN attempts can be raised one at a time or set outright, and the PIN requirement is set per
     * PinType.
     */
    fun incrementPinAttempts()
    fun setPinAttempts(attempts: Int)
    fun setPinRequired(required: Boolean, pinType: PinType)
    fun clearPin()
    /**
     * Accepts a null user.
     */
    suspend fun saveUser(user:User?)

    suspend fun getUserPreference(userPreferenceType: UserPreferenceType): String?
    suspend fun saveUserPreference(userPreference: UserPreference)
}
