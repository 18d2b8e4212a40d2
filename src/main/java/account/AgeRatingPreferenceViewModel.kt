/*
 * Publishes parental-control state for a screen through four LiveData streams, each fed by a
 * coroutine that calls one use case and maps its Result into a sealed state. Construction starts
 * two loads: the user's age rating, fetched from the network, and the current profile's blocked
 * flag. The profile from the second load is kept in currentProfile, and saveBlockedPinProfile
 * edits a copy of it, so a save does nothing until that load has succeeded. setMinimumAgeRating
 * checks a PIN for a chosen rating and reports Rated or None. PinDialogDelegate members are
 * forwarded to the injected delegate.
 */
package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.extensions.AgeRatingRepository
import app.log2.PayTvLogger
import app.pin2.PinDialogDelegate
import app.preferences4.SetRetryLimitUseCase
import app.tuple.Result
import com.melvero.mca.gvpclient.model.app.AgeRating
import com.melvero.mca.gvpclient.model.app.Profile
import com.melvero.mca.gvpclient.model.isEnabled
import com.melvero.mca.gvpclient.model.isFirstUse
import com.melvero.mca.gvpclient.model.type.PinType
import kotlinx.coroutines.CoroutineScope
import org.koin.core.KoinComponent
import profile.EditProfileBlockedUseCase
import profile.GetProfileUseCase
import registration.VerifyAgeRatingPinUseCase
import user.GetUserFromNetworkUseCase
import viewmodel.BaseViewModel

/**
 * ViewModel for the age rating preferences. Contains business logic and keeps data through
 * config changes.
 */
class AgeRatingPreferenceViewModel(
    private val ageRatingUtils: AgeRatingRepository,
    private val setMinimumAgeRatingUseCase: VerifyAgeRatingPinUseCase,
    private val getUserFromNetworkUseCase: GetUserFromNetworkUseCase,
    private val updateMinimumAgeRatingUseCase: SetRetryLimitUseCase,
    private val getCurrentProfileUseCase: GetProfileUseCase,
    private val editProfileBlockedUseCase: EditProfileBlockedUseCase,
    private val pinDialogFragmentParentViewModelDelegate: PinDialogDelegate,
    scope: CoroutineScope
) : BaseViewModel(scope = scope), PinDialogDelegate by pinDialogFragmentParentViewModelDelegate, KoinComponent {

    /**
     * Holds the rating shown for the user: AgeRated with a rating, or Unrated when no rating is
     * found or the user fetch fails.
     */
    private val ageRatingMutable = MutableLiveData<ParentalRatingState>()
    val ageRatingLiveData: LiveData<ParentalRatingState> = ageRatingMutable

    /**
     * Written only by setMinimumAgeRating.
     */
    private val minimumAgeRatingMutable = MutableLiveData<AgeRatingState>()
    val minimumAgeRatingLiveData: LiveData<AgeRatingState> = minimumAgeRatingMutable

    /**
     * Receives Blocked or NotBlocked from the profile's flag, or Failure when the profile cannot
     * be fetched.
     */
    private val blockedStatusMutable = MutableLiveData<BlockedState>()
    val blockedStatus: LiveData<BlockedState> = blockedStatusMutable

    /**
     * Carries the outcome of a save, with the Saved or Failed signal chosen to match the requested
     * isBlocked value.
     */
    private val pinProfileSaveResultMutable = MutableLiveData<PreferenceSignal>()
    val pinProfileSaveResultLiveData: LiveData<PreferenceSignal> = pinProfileSaveResultMutable

    /**
     * Filled only by a successful loadBlockedProfileInfo; while it is null, saveBlockedPinProfile
     * returns without a request or a signal.
     */
    var currentProfile: Profile? = null

    private fun loadUserAgeRating() {
        PayTvLogger.d(TAG) { "loadUserAgeRating" }
        launch {
            when (val userResponse = getUserFromNetworkUseCase()) {
                is Result.Success -> {
                    val user = userResponse.value
                    // Parental control counts as on only when the PARENTALCONTROL PIN is both past
                    // first use and enabled; for example, enabled but still at first use gives
                    // false, so the else branch runs.
                    val ageRatedEnabled =
                        !user.isFirstUse(PinType.PARENTALCONTROL) && user.isEnabled(PinType.PARENTALCONTROL)

                    if (ageRatedEnabled) {
                        // When control is on, the rating is looked up from user.minimumAgeRating,
                        // and a null lookup publishes Unrated rather than leaving the LiveData
                        // empty.
                        ageRatingUtils.getAgeRatingForMinimumAge(user.minimumAgeRating)
                            ?.also {
                                PayTvLogger.d(TAG) { "loadUserAgeRating:Success enabled $it" }
                                ageRatingMutable.setValue(
                                    ParentalRatingState.AgeRated(
                                        it
                                    )
                                )
                            }
                            ?: run {
                                PayTvLogger.d(TAG) { "loadUserAgeRating:Success enabled without age rating" }
                                ageRatingMutable.setValue(ParentalRatingState.Unrated)
                            }
                    } else {
                        // When control is off, the repository's first rating is shown instead,
                        // falling back to Unrated if there is none.
                        ageRatingUtils.getFirstAgeRating()?.also {
                            ageRatingMutable.setValue(
                                ParentalRatingState.AgeRated(it)
                            )
                        } ?: ageRatingMutable.setValue(ParentalRatingState.Unrated)
                    }
                }
                is Result.Failure -> {
                    PayTvLogger.e(TAG) { "loadUserAgeRating:Failure ${userResponse.error ?: ""}" }

                    // A failed fetch still publishes Unrated, so observers get a value on every
                    // path.
                    ageRatingMutable.setValue(ParentalRatingState.Unrated)
                }
            }
        }
    }

    /*
     * Get Profiles in order to get if is Blocked
     * */
    fun loadBlockedProfileInfo() {
        PayTvLogger.i(TAG) { "loadBlockedProfileInfo()" }
        launch {
            when (val response = getCurrentProfileUseCase()) {
                is Result.Success -> {
                    val profile = response.value
                    // Cached before the blocked state is published, so a save triggered by an
                    // observer of that state finds the profile.
                    currentProfile = profile
                    when (profile.isBlocked) {
                        true -> blockedStatusMutable.setValue(BlockedState.Blocked)
                        false -> blockedStatusMutable.setValue(BlockedState.NotBlocked)
                    }
                }
                is Result.Failure -> {
                    PayTvLogger.e(TAG) { "loadBlockedProfileInfo():Failure ${response.error ?: ""}" }
                    blockedStatusMutable.setValue(BlockedState.Failure)
                }
            }
        }
    }

    /**
     * Sends a copy of currentProfile with isBlocked replaced; for example, isBlocked = true gives
     * BlockSaved on success and BlockFailed on failure.
     */
    fun saveBlockedPinProfile(isBlocked: Boolean) {
        PayTvLogger.i(TAG) { "saveBlockedPinProfile()" }
        launch {
            // The elvis return@launch ends the coroutine when currentProfile is null, so observers
            // receive nothing for that call.
            when (val response =
                editProfileBlockedUseCase.editProfileBlocked(currentProfile?.copy(isBlocked = isBlocked)
                    ?: return@launch)) {
                is Result.Success -> {
                    PayTvLogger.d(TAG) { "saveBlockedPinProfile():Success ${response.value}" }
                    pinProfileSaveResultMutable.setValue(if (isBlocked) PreferenceSignal.BlockSaved else PreferenceSignal.UnblockSaved)
                }
                is Result.Failure -> {
                    PayTvLogger.e(TAG) { "saveBlockedPinProfile():Failure ${response.error}" }
                    pinProfileSaveResultMutable.setValue(if (isBlocked) PreferenceSignal.BlockFailed else PreferenceSignal.UnblockFailed)
                }
            }
        }
    }

    /**
     * Both loads start when the view model is built, each in its own coroutine, so their results
     * can arrive in either order.
     */
    init {
        loadUserAgeRating()
        loadBlockedProfileInfo()
    }

    fun setMinimumAgeRating(ageRating: AgeRating, pin: String) {
        launch {
            when (val response =
                setMinimumAgeRatingUseCase.verifyAgeRatingPin(ageRating.age, pin)) {
                is Result.Success -> {
                    // Only a value equal to true counts as a passed check; any other value
                    // publishes None.
                    when (response.value == true) {
                        true -> {
                            minimumAgeRatingMutable.setValue(AgeRatingState.Rated(ageRating))
                            // The rating is published first, and then the same age is passed to
                            // setRetryLimit, whose result is not used.
                            updateMinimumAgeRatingUseCase.setRetryLimit(ageRating.age)
                        }
                        false -> {
                            minimumAgeRatingMutable.setValue(AgeRatingState.None)
                        }
                    }
                }
                is Result.Failure -> {
                    // A failed call publishes the same None as a rejected PIN, so observers cannot
                    // tell the two apart.
                    minimumAgeRatingMutable.setValue(AgeRatingState.None)
                }
            }
        }
    }

    companion object {
        private val TAG = AgeRatingPreferenceViewModel::class.java.simpleName
    }
}
