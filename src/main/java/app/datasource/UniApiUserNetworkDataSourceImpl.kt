/*
 * Implements the user remote data source by resolving a request object from Koin for each
 * operation, configuring it with the session and the operation's parameters, and running it. Every
 * method configures its request inside apply, so the session and parameters are set before getData
 * (or requestFirstPage) is called. Each result is folded: a Left error passes through unchanged,
 * and the success content is either returned as is, mapped to app models, or checked and turned
 * into a Left ApiException when the server reports the action did not happen. The class keeps no
 * fields of its own, so any state lives in the resolved requests.
 */
package app.datasource

import app.error.ApiException
import app.res.Session
import app.tag.TagItemRequest
import app.tag.UnTagItemRequest
import app.user3.ChangePinFirstUseRequest
import app.user3.ChangePinRequest
import app.user3.ChangePinWithCredentialsRequest
import app.user3.CheckPinRequest
import app.user3.EnablePinRequest
import app.user3.GetCurrentEpisodesForUsersRequest
import app.user3.GetDefaultOBPinNumberRequest
import app.user3.GetItemsTagsRequest
import app.user3.GetUserPreferenceRequest
import app.user3.GetUserRequest
import app.user3.GetUserRightsRequest
import app.user3.GetUserServicesRequest
import app.user3.GetUserTimestampsRequest
import app.user3.SetUserPreferenceRequest
import app.user3.ValidatePinRequest
import arrow.core.Either
import com.melvero.mca.gvpclient.model.CurrentEpisode
import com.melvero.mca.gvpclient.model.DefaultOBPinNumber
import com.melvero.mca.gvpclient.model.User
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.UserService
import com.melvero.mca.gvpclient.model.UserTimestamps
import com.melvero.mca.gvpclient.model.app.ItemTag
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.app.toItemTag
import com.melvero.mca.gvpclient.model.app.toUserRight
import com.melvero.mca.gvpclient.model.getDefaultValue
import com.melvero.mca.gvpclient.model.type.ItemType
import com.melvero.mca.gvpclient.model.type.PinType
import com.melvero.mca.gvpclient.model.type.TagType
import com.melvero.mca.gvpclient.model.uniapi.UniApiActionExecuted
import org.koin.core.KoinComponent

/**
 * Gets getKoin from KoinComponent, and every method goes through it to resolve the request class
 * it needs. The class holds no cached requests or session between calls.
 */
internal class UniApiUserNetworkDataSourceImpl : UserRemoteDataSource, KoinComponent {
    override suspend fun setItemTag(
        gvpSession: Session,
        itemId: Long,
        itemType: ItemType,
        tagType: TagType,
        tagValue: Boolean,
        trackId: String?,
        uxReference: String?
    ): Either<ApiException, Boolean> {

        // Resolves TagItemRequest with no qualifier and no parameters. The apply block then sets
        // the session and converts each tag argument to a string before getData runs. trackId and
        // uxReference stay nullable when they are passed on.
        return getKoin().get<TagItemRequest>(TagItemRequest::class, null, null)
            .apply {
                setSession(gvpSession)
                addTagParams(
                    itemId.toString(),
                    itemType.value.toString(),
                    tagType.value.toString(),
                    tagValue.toString(),
                    trackId,
                    uxReference
                )
            }
            .getData()
            .fold(
                { Either.left(it) },
                {
                    // On success, the payload is read as UniApiActionExecuted, and only its
                    // executed flag decides between success and failure.
                    val result = it.content as UniApiActionExecuted
                    if (result.executed)
                        // Returns the tagValue that was requested, not a value read back from the
                        // server. For example, tagValue=false with executed=true yields
                        // Right(false).
                        Either.right(tagValue)
                    else
                        Either.left(ApiException("Action couldn't be executed"))
                }
            )
    }

    /**
     * Sends an UnTagItemRequest for the item and tag type and reports whether the server executed
     * it. No tag value is sent, only the item id, item type and tag type.
     */
    override suspend fun hasItemTag(
        gvpSession: Session,
        itemId: Long,
        itemType: ItemType,
        tagType: TagType
    ): Either<ApiException, Boolean> {

        return getKoin().get<UnTagItemRequest>(UnTagItemRequest::class, null, null)
            .apply {
                setSession(gvpSession)
                addUnTagParams(
                    itemId.toString(),
                    itemType.value.toString(),
                    tagType.value.toString()
                )
            }
            .getData()
            .fold(
                { Either.left(it) },
                {

                    val result = it.content as UniApiActionExecuted

                    if (result.executed)
                        // Success is always Right(true) here, so a caller can never receive
                        // Right(false) from this method. A failed action arrives as a Left
                        // instead.
                        Either.right(true)
                    else
                        Either.left(ApiException("Action couldn't be executed"))
                }
            )
    }

    override suspend fun getUserByPostalCode(
        session: Session,
        postalCode: String?
    ): Either<ApiException, User> {
        // The postal code is nullable and goes to addPostalCodeParam unchanged. The User content
        // is returned without mapping.
        return getKoin().get<GetUserRequest>(GetUserRequest::class, null, null)
            .apply {
                setSession(session)
                addPostalCodeParam(postalCode)
            }
            .getData()
            .fold(
                { Either.left(it) },
                { Either.right(it.content) }
            )
    }

    override suspend fun setUserPreference(
        gvpSession: Session,
        preferenceType: UserPreferenceType,
        value: String
    ): Either<ApiException, Boolean> {
        return getKoin().get<SetUserPreferenceRequest>(SetUserPreferenceRequest::class, null, null)
            .apply {
                setSession(gvpSession)
                addSetPreferenceParams(
                    preferenceType, value
                )
            }
            .getData()
            .fold(
                { Either.left(it) },
                {
                    // The content is treated as a Boolean. A false value becomes a Left with the
                    // same message as the tag calls, so a Right from this method only ever carries
                    // true.
                    if (it.content as Boolean)
                        Either.right(it.content as Boolean)
                    else
                        Either.left(ApiException("Action couldn't be executed"))
                }
            )
    }

    /**
     * Needs only the session. The timestamps content is passed through unchanged.
     */
    override suspend fun getUserTimestamps(session: Session): Either<ApiException, UserTimestamps> {
        return getKoin().get<GetUserTimestampsRequest>(GetUserTimestampsRequest::class, null, null).apply {
            setSession(session)
        }.getData().fold({ Either.left(it) }, { userTimestamps ->
            Either.right(userTimestamps.content)
        })
    }

    override suspend fun getUserRights(session: Session): Either<ApiException, List<UserRight>> {
        // The server list in content.list is mapped with toUserRight before it is returned, unlike
        // the services call below, which returns its content directly.
        return getKoin().get<GetUserRightsRequest>(GetUserRightsRequest::class, null, null).apply {
            setSession(session)
        }.getData().fold({ Either.left(it) }, { userRights ->
            Either.right(userRights.content.list.toUserRight())
        })
    }

    override suspend fun getUserServices(session: Session): Either<ApiException, List<UserService>> {
        return getKoin().get<GetUserServicesRequest>(GetUserServicesRequest::class, null, null).apply {
            setSession(session)
        }.getData().fold({ Either.left(it) }, { userServices ->
            Either.right(userServices.content)
        })
    }

    override suspend fun getItemTags(
        session: Session,
        tagType: Array<TagType>,
        itemTypeFilter: Array<ItemType>
    ): Either<ApiException, List<ItemTag>> {
        // Both filter arrays go to addTagAndItemFilters together. The request runs through
        // requestFirstPage rather than getData, and only the list that call returns is mapped with
        // toItemTag.
        return getKoin().get<GetItemsTagsRequest>(GetItemsTagsRequest::class, null, null).apply {
            setSession(session)
            addTagAndItemFilters(tagType, itemTypeFilter)
        }.requestFirstPage().fold({ Either.left(it) }, { itemTags ->
            Either.right(itemTags.content.list.toItemTag())
        })
    }

    override suspend fun verifyPin(
        session: Session,
        pin: String,
        pinType: PinType
    ): Either<ApiException, Boolean> {
        // Sends an EnablePinRequest with the pin and its type and returns the Boolean content as
        // is. A false answer comes back as Right(false), not as a Left.
        return getKoin().get<EnablePinRequest>(EnablePinRequest::class, null, null).apply {
            setSession(session)
            addEnablePinParams(pin, pinType)
        }.getData().fold({ Either.left(it) }, { isEnabled ->
            Either.right(isEnabled.content)
        })
    }

    override suspend fun checkPin(
        session: Session,
        pin: String,
        pinType: PinType
    ): Either<ApiException, Boolean> {
        // Same shape as verifyPin but uses CheckPinRequest. A negative answer stays a Right(false)
        // value rather than an error.
        return getKoin().get<CheckPinRequest>(CheckPinRequest::class, null, null).apply {
            setSession(session)
            addCheckPinParams(pin, pinType)
        }.getData().fold({ Either.left(it) }, { isEnabled ->
            Either.right(isEnabled.content)
        })
    }

    override suspend fun updatePin(
        session: Session,
        pin: String,
        pinType: PinType,
        newPin: String
    ): Either<ApiException, Boolean> {
        // Sends the current pin, its type and the new pin together. The server's Boolean is
        // returned unchanged.
        return getKoin().get<ChangePinRequest>(ChangePinRequest::class, null, null).apply {
            setSession(session)
            addChangePinParams(pin, pinType, newPin)
        }.getData().fold({ Either.left(it) }, { isEnabled ->
            Either.right(isEnabled.content)
        })
    }

    override suspend fun changePin(
        session: Session,
        pinType: PinType,
        newPin: String,
        credentialsToken: String
    ): Either<ApiException, Boolean> {
        // Replaces the pin using a credentials token instead of the current pin. The Boolean
        // content passes straight through.
        return getKoin().get<ChangePinWithCredentialsRequest>(ChangePinWithCredentialsRequest::class, null, null).apply {
            setSession(session)
            addChangePinWithCredentialsParams(pinType, newPin, credentialsToken)
        }.getData().fold({ Either.left(it) }, { unServices ->
            Either.right(unServices.content)
        })
    }

    override suspend fun getDefaultPinNumber(
        session: Session,
        pinType: PinType
    ): Either<ApiException, DefaultOBPinNumber> {
        // Fetches the default pin number for the given pin type. The DefaultOBPinNumber content is
        // returned without mapping.
        return getKoin().get<GetDefaultOBPinNumberRequest>(GetDefaultOBPinNumberRequest::class, null, null).apply {
            setSession(session)
            addDefaultOBPinParams(pinType)
        }.getData().fold({ Either.left(it) }, { defaultOBPinNumber ->
            Either.right(defaultOBPinNumber.content)
        })
    }

    override suspend fun updatePinRequirement(
        session: Session,
        pinType: PinType,
        firstUse: Boolean
    ): Either<ApiException, Boolean> {
        // Sends the pin type with the firstUse flag, and the Boolean content is returned
        // unchanged.
        return getKoin().get<ChangePinFirstUseRequest>(ChangePinFirstUseRequest::class, null, null).apply {
            setSession(session)
            addPinFirstUseParams(pinType, firstUse)
        }.getData().fold({ Either.left(it) }, { unServices ->
            Either.right(unServices.content)
        })
    }

    override suspend fun getUserPreference(
        gvpSession: Session,
        preferenceType: UserPreferenceType
    ): Either<ApiException, String> {
        return getKoin().get<GetUserPreferenceRequest>(GetUserPreferenceRequest::class, null, null)
            .apply {
                setSession(gvpSession)
                addPreferenceNameParam(preferenceType)
            }
            .getData()
            .fold(
                { // ERROR CASE
                    // The default value is looked up only on the error path. A failure with
                    // throwableCode 59 and a non-null default such as "x" becomes Right("x"). Code
                    // 59 with a null default, or any other code, keeps the original Left.
                    val defaultValue = preferenceType.getDefaultValue()

                    if (defaultValue != null) {
                        // Error code 59 falls back to the preference's default value
                        if (59 == it.throwableCode)
                            Either.right(defaultValue)
                        else
                            Either.left(it)
                    } else
                        Either.left(it)
                },
                {
                    // A successful but empty string is turned into a Left. For example, content ""
                    // gives Left(ApiException("Action couldn't be executed")) and does not fall
                    // back to the preference's default, because the default applies only to the
                    // error branch.
                    if ((it.content as String).isNotEmpty()) Either.right(it.content)
                    else Either.left(ApiException("Action couldn't be executed"))
                }
            )
    }

    override suspend fun verifyAccessPin(
        session: Session,
        pin: String
    ): Either<ApiException, Boolean> {
        // Validates an access pin with ValidatePinRequest, which takes only the pin and no pin
        // type. The Boolean content is returned as is.
        return getKoin().get<ValidatePinRequest>(ValidatePinRequest::class, null, null).apply {
            setSession(session)
            addValidatePinParams(pin)
        }.getData().fold({ Either.left(it) }, { accessPin ->
            Either.right(accessPin.content)
        })
    }

    override suspend fun getCurrentEpisodes(gvpSession: Session): Either<ApiException, List<CurrentEpisode>> {
        // Needs only the session. The list of current episodes is returned without mapping.
        return getKoin().get<GetCurrentEpisodesForUsersRequest>(GetCurrentEpisodesForUsersRequest::class, null, null).apply {
            setSession(gvpSession)
        }.getData().fold({ Either.left(it) }, { accessPin ->
            Either.right(accessPin.content)
        })
    }
}
