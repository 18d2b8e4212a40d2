/*
 * Holds the title, message, email, error texts and icon a PIN reset screen shows, each in its own
 * MutableLiveData that observers reach through the getters. All values are set once in init from
 * the user, the pin type and strings built by a LoginValidator obtained through Koin. Within this
 * class, only clearPinErrors changes values afterwards.
 */
package ui.pinreset

import androidx.lifecycle.MutableLiveData
import app.SessionFacade
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.User
import app.login2.LoginValidator
import org.koin.core.KoinComponent
import org.koin.core.get

class PinResetViewModel(
    private val user: User?,
    private val pinType: Int
) : KoinComponent {

    /**
     * Resolved from Koin on first use, which happens in init while building the title; the NONE
     * mode adds no locking, so access is expected from a single thread.
     */
    private val strings: Lazy<LoginValidator> = lazy(LazyThreadSafetyMode.NONE) { get<LoginValidator>() }
    private val pinText: MutableLiveData<String>
    private val pinHint: MutableLiveData<String>
    private val email: MutableLiveData<String?>
    private val pinError: MutableLiveData<String>
    private val pinInfo: MutableLiveData<String>
    private val pinInfoHint: MutableLiveData<String>
    private val title: MutableLiveData<String>
    private val authMessage: MutableLiveData<String>
    private val icon: MutableLiveData<Int>

    init {
        pinText = MutableLiveData()
        pinText.setValue("")
        pinHint = MutableLiveData()
        pinHint.setValue("")
        email = MutableLiveData()
        // A null user, an empty email or a hidden-email session gives an empty string rather than
        // null.
        email.setValue(if (shouldShowEmail()) user?.email else "")
        pinError = MutableLiveData()
        pinError.setValue("")
        pinInfo = MutableLiveData()
        pinInfo.setValue("")
        pinInfoHint = MutableLiveData()
        pinInfoHint.setValue("")
        title = MutableLiveData()
        title.setValue(loadTitle())
        authMessage = MutableLiveData()
        authMessage.setValue(loadAuthMessage())
        icon = MutableLiveData()
        // A null user fails the comparison with "70" and gets the splash icon.
        icon.setValue(if (user?.getPlatformId() == "70") R.drawable.ic_terra else R.drawable.ic_splash_icon)
    }

    private fun loadAuthMessage(): String {
        return strings.value.getResetPinMessage(
            R.string.reset_pin_cover_auth_message,
            pinType
        )
    }

    private fun loadTitle(): String {
        return strings.value.getResetPinMessage(R.string.reset_pin_cover_auth_title, pinType)
    }

    /**
     * Resets only the error and info hint texts to empty; pinInfo keeps its value.
     */
    fun clearPinErrors() {
        pinError.setValue("")
        pinInfoHint.setValue("")
    }

    fun getAuthMessage(): MutableLiveData<String> {
        return authMessage
    }

    fun getTitle(): MutableLiveData<String> {
        return title
    }

    fun getEmail(): MutableLiveData<String?> {
        return email
    }

    fun getPinError(): MutableLiveData<String> {
        return pinError
    }

    fun getIcon(): MutableLiveData<Int> {
        return icon
    }

    fun getPinInfo(): MutableLiveData<String> {
        return pinInfo
    }

    fun getPinInfoHint(): MutableLiveData<String> {
        return pinInfoHint
    }

    /**
     * True only when the user exists, has a non-empty email and SessionFacade.isEmailHidden()
     * returns false; because && short-circuits, isEmailHidden is not called when the email is null
     * or empty.
     */
    fun shouldShowEmail(): Boolean {
        var show = false
        if (!(user?.email)
                .isNullOrEmpty() && !SessionFacade.isEmailHidden()
        ) {
            show = true
        }
        return show
    }
}
