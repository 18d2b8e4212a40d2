/*
 * Dialog states: Idle carries nothing, and the other three carry the listener for the PIN result;
 * ChangePin can also carry an old PIN and an access token, both null by default.
 */
package app.pin2

import com.melvero.mca.gvpclient.model.AccessToken
import profile2.PinAction

sealed class PinDialogState {
    object Idle : PinDialogState()
    class NewPinRequired(
        val listener: (PinAction?) -> Unit
    ) : PinDialogState()

    class ChangePin(
        val listener: (PinAction?) -> Unit,
        val oldPin: String? = null,
        val accessToken: AccessToken?= null
    ) : PinDialogState()

    class EnterPin(
        val listener: (PinAction?) -> Unit
    ) : PinDialogState()
}
