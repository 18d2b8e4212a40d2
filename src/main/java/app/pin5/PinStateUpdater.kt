package app.pin5

import com.melvero.mca.gvpclient.model.type.PinType

/**
 * Records that a PIN was enabled or disabled (NewPinViewModel, after a PIN is created or changed).
 */
interface PinStateUpdater {
    fun setPinEnabled(enabled: Boolean, pinType: PinType)
}
