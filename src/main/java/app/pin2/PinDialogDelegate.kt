/*
 * Contract for driving a PIN dialog through an observable state and a result listener.
 */
package app.pin2

import kotlinx.coroutines.flow.StateFlow
import profile2.PinAction

interface PinDialogDelegate {

    fun observeState(): StateFlow<PinDialogState>
    fun initPinDialog(listener: (PinAction?) -> Unit)
    fun clearState()
    fun onDialogClosed()
    fun dismissPinDialog()
}
