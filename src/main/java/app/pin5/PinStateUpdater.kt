package app.pin5

import com.melvero.mca.gvpclient.model.type.PinType

/**
 * Records locally whether a PIN of the given type is enabled.
 */
interface PinStateUpdater {
    fun setPinEnabled(enabled: Boolean, pinType: PinType)
}
