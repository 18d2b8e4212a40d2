/*
 * Contract for every user-account network call: user lookup, preferences, item tags, services,
 * rights, timestamps, current episodes and PIN management. Every method suspends and takes a
 * Session, and each one returns Either with ApiException on the left.
 */
package app.datasource

import app.error.ApiException
import app.res.Session
import arrow.core.Either
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.DefaultOBPinNumber
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.UserService
import com.melvero.mca.gvpclient.model.UserTimestamps
import com.melvero.mca.gvpclient.model.app.ItemTag
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.model.type.TagType

interface UserRemoteDataSource {
    /**
     * postalCode may be null.
     */
    suspend fun getUserByPostalCode(session: Session, postalCode: String?): Either<ApiException, User>
    /**
     * Answers whether an item has a tag of the given type set, as the Right value.
     */
    suspend fun hasItemTag(gvpSession: Session,itemId: Long, itemType: ItemType, tagType: TagType): Either<ApiException, Boolean>
    /**
     * The value is sent as a String whatever the preference type, and getUserPreference also
     * returns it as a String.
     */
    suspend fun setUserPreference(gvpSession: Session, preferenceType: UserPreferenceType, value: String): Either<ApiException, Boolean>
    suspend fun getUserServices(session: Session): Either<ApiException, List<UserService>>
    /**
     * trackId and uxReference travel with every tag change; either may be null.
     */
    suspend fun setItemTag(gvpSession: Session, itemId: Long, itemType: ItemType, tagType: TagType, tagValue: Boolean, trackId: String?, uxReference: String?): Either<ApiException, Boolean>
    suspend fun getUserPreference(gvpSession: Session,preferenceType: UserPreferenceType): Either<ApiException, String>
    /**
     * Changes a PIN using a credentialsToken rather than the current PIN, unlike updatePin, which
     * takes the current pin.
     */
    suspend fun changePin(session: Session, pinType: PinType, newPin: String, credentialsToken: String): Either<ApiException, Boolean>
    suspend fun getUserTimestamps(session: Session): Either<ApiException, UserTimestamps>
    /**
     * verifyPin and checkPin take identical parameters, so callers must choose between them by
     * name; both report their outcome as a Boolean.
     */
    suspend fun verifyPin(session: Session, pin: String, pinType: PinType): Either<ApiException, Boolean>
    suspend fun checkPin(session: Session, pin: String, pinType: PinType): Either<ApiException, Boolean>
    suspend fun updatePin(session: Session, pin: String, pinType: PinType, newPin: String): Either<ApiException, Boolean>
    suspend fun getUserRights(session: Session): Either<ApiException, List<UserRight>>
    /**
     * Takes no PinType, unlike the other PIN checks.
     */
    suspend fun verifyAccessPin(session: Session, pin: String): Either<ApiException, Boolean>
    /**
     * firstUse is the only value sent for the chosen pinType.
     */
    suspend fun updatePinRequirement(session: Session, pinType: PinType, firstUse: Boolean): Either<ApiException, Boolean>
    suspend fun getDefaultPinNumber(session: Session, pinType: PinType): Either<ApiException, DefaultOBPinNumber>
    /**
     * Both filters are arrays, so several tag types and item types can be requested in one call.
     */
    suspend fun getItemTags(session: Session,tagType: Array<TagType>,itemTypeFilter: Array<ItemType>): Either<ApiException, List<ItemTag>>
    suspend fun getCurrentEpisodes(gvpSession: Session): Either<ApiException, List<CurrentEpisode>>
}
