/*
 * Loads a profile's age rating and social sharing preference, saves social sharing changes, and
 * exposes each result as read-only LiveData backed by a private MutableLiveData that only this
 * class writes. Construction starts both loads and sets the ordering flag once. The loads and the
 * save run inside launch and publish with postValue, so they may finish off the main thread and in
 * any order. A save replaces whatever the load published for social sharing.
 */
package account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.extensions.AgeRatingRepository
import app.log2.PayTvLogger
import app.preferences4.SavePreferenceUseCase
import app.tuple.Result
import com.melvero.mca.gvpclient.model.UserPreference
import com.melvero.mca.gvpclient.model.UserPreferenceType
import com.melvero.mca.gvpclient.model.isEnabled
import com.melvero.mca.gvpclient.model.isFirstUse
import com.melvero.mca.gvpclient.model.type.PinType
import user.GetUserFromNetworkUseCase
import user.GetUserPreferenceUseCase
import viewmodel.BaseViewModel

/**
 * The two ordering suppliers are not stored as properties; they are read only once, during init.
 */
class ProfilePreferenceViewModel(private val getUserFromNetworkUseCase: GetUserFromNetworkUseCase,
                                 private val getUserPreferenceUseCase: GetUserPreferenceUseCase,
                                 private val setUserPreferenceUseCase: SavePreferenceUseCase,
                                 private val ageRatingUtils: AgeRatingRepository,
                                 private val isSocialSharingEnabled: () -> Boolean,
                                 isFavoriteChannelsEnabled: () -> Boolean,
                                 isLineUpOrderingEnabled: () -> Boolean) : BaseViewModel() {

    val ageRating: LiveData<AgeRatingDisplay> get() = mutableAgeRating
    private val mutableAgeRating = MutableLiveData<AgeRatingDisplay>()

    val socialSharing: LiveData<PreferenceValue> get() = mutableSocialSharing
    private val mutableSocialSharing = MutableLiveData<PreferenceValue>()

    val orderingEnabled: LiveData<Boolean> get() = mutableOrderingEnabled
    private val mutableOrderingEnabled = MutableLiveData<Boolean>()


    init {
        loadProfileAgeRating()
        loadSocialSharingEnabled()
        // Ordering is true when either supplier returns true, for example favorites false and
        // lineup true gives true.
        mutableOrderingEnabled.postValue(isFavoriteChannelsEnabled() || isLineUpOrderingEnabled())
    }


    /**
     * Parental control counts as on only when its PIN is past first use and enabled. Then the
     * label comes from the user's minimum age; otherwise the repository's first rating is used. A
     * null rating or a network failure publishes Unrated.
     */
    fun loadProfileAgeRating() {
        launch {
            val result = getUserFromNetworkUseCase()
            when (result) {
                is Result.Success -> {
                    val user = result.value
                    val isParentalControlEnabled = !user.isFirstUse(PinType.PARENTALCONTROL) && user.isEnabled(PinType.PARENTALCONTROL)
                    if (isParentalControlEnabled) {
                        val ageRating = ageRatingUtils.getAgeRatingForMinimumAge(user.minimumAgeRating)
                        ageRating?.let {
                            mutableAgeRating.postValue(AgeRatingDisplay.Text(ageRatingUtils.getAgeRatingLabel(it)))
                        } ?: mutableAgeRating.postValue(AgeRatingDisplay.Unrated)
                    } else {
                        ageRatingUtils.getFirstAgeRating()?.let {
                            mutableAgeRating.postValue(AgeRatingDisplay.Text(ageRatingUtils.getAgeRatingLabel(it)))
                        } ?: mutableAgeRating.postValue(AgeRatingDisplay.Unrated)
                    }
                }
                is Result.Failure -> {
                    mutableAgeRating.postValue(AgeRatingDisplay.Unrated)
                }
            }
        }
    }

    private fun loadSocialSharingEnabled() {
        // With the feature off, Unset is published and no request is made.
        if (isSocialSharingEnabled.invoke()) {
            launch {
                val result = getUserPreferenceUseCase.getPreference(UserPreferenceType.SOCIAL_SHARING_ENABLED)
                when (result) {
                    is Result.Success -> {
                        val preference = result.value
                        // A preference of any other type is shown as false, the same as a failed
                        // request.
                        when (preference) {
                            is UserPreference.SocialSharingEnabled -> mutableSocialSharing.postValue(PreferenceValue.BooleanUnchanged(preference.value))
                            else -> mutableSocialSharing.postValue(PreferenceValue.BooleanUnchanged(false))
                        }
                    }
                    is Result.Failure -> {
                        mutableSocialSharing.postValue(PreferenceValue.BooleanUnchanged(false))
                    }
                }
            }
        } else mutableSocialSharing.postValue(PreferenceValue.Unset)
    }

    fun setSocialSharingEnabled(isEnabled: Boolean) {
        launch {
            val preference = UserPreference.SocialSharingEnabled(isEnabled)
            val result = setUserPreferenceUseCase.savePreference(preference)
            when (result) {
                is Result.Success -> {
                    PayTvLogger.instance.d { "send social sharing preference success: $isEnabled" }
                    // Success publishes BooleanChanged, while a load publishes BooleanUnchanged,
                    // so observers can tell a saved value from a loaded one.
                    mutableSocialSharing.postValue(PreferenceValue.BooleanChanged(isEnabled))
                }
                is Result.Failure -> {
                    PayTvLogger.instance.e { "send social sharing preference error: ${result.value.message}" }
                    // On failure the opposite of the requested value is published as BooleanSet,
                    // so requesting true and failing shows false.
                    mutableSocialSharing.postValue(PreferenceValue.BooleanSet(!isEnabled))
                }
            }
        }
    }
}
