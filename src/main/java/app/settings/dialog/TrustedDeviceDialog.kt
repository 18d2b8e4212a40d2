/*
 * Shows details of one trusted device and an action button whose effect depends on whether that
 * device is the one in use. setDevice must be called before bindViews; it stores the device and
 * compares its id with SessionFacade's current device id. bindViews fills in the name, last-access
 * date, warning, icon and action button only when a device is present. The action button drives
 * the result, while onNegativeAction and onPositiveAction do nothing.
 */
package app.settings.dialog

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.SessionFacade
import app.extensions.TimeFormatUtils
import app.extensions.setDeviceIcon
import app.localization.LocalizedText
import app.view.DeviceView
import ar.onvideo.R
import com.melvero.mca.gvpclient.model.Device
import java.util.Locale

class TrustedDeviceDialog : AbstractConfirmDialog<DeviceView>() {

    private var device: Device? = null

    /**
     * Only ever set to true, by setDevice; a later call with another device does not clear it.
     */
    private var isCurrentDevice: Boolean = false

    companion object {
        /**
         * The dialog is dismissed whether or not a listener is attached. With a listener, the
         * current device gets showEmpty and any other device gets showDevice.
         */
        private fun onActionClicked(trustedDeviceDialog: TrustedDeviceDialog, device: Device, view: View) {
            val deviceListener = trustedDeviceDialog.listener
            if (deviceListener != null) {
                if (trustedDeviceDialog.isCurrentDevice) {
                    deviceListener.showEmpty()
                } else {
                    deviceListener.showDevice(device)
                }
            }

            val dialog = trustedDeviceDialog.dialog
            dialog?.dismiss()
        }

        @JvmStatic
        fun newInstance(
            view: Int,
            title: Int, showKeyboard: Boolean,
            enablePositiveButton: Boolean
        ): TrustedDeviceDialog {
            val dialog = TrustedDeviceDialog()

            // Message and button texts are left to buildArguments' defaults; only the layout, the
            // title and the two flags are passed.
            val config = AbstractConfirmDialog.Companion.buildArguments(
                view, title,
                showKeyboard = showKeyboard, enablePositiveButton = enablePositiveButton
            )

            dialog.arguments = config
            return dialog
        }
    }

    override fun bindViews() {
        val dev = device
        // With no device set, the layout stays as inflated and the action button gets no click
        // handler.
        if (dev != null) {
            val title = dialog?.findViewById<TextView>(R.id.trusted_device_text)
            if (title != null) {
                title.text = dev.friendlyName
                title.setTextColor(
                    ContextCompat.getColor(
                        getKoin().get<Context>(),
                        R.color.textcolor_pref_dialog_secondary
                    )
                )
            }

            val activationDate = dialog?.findViewById<TextView>(R.id.trusted_device_activation_date)
            if (activationDate != null) {
                // The localized string must hold one format slot for the day-month-year text of
                // lastLogin.
                activationDate.text = String.format(
                    LocalizedText.getString(R.string.pref_device_info_last_access_date),
                    TimeFormatUtils.formatDayMonthYear(dev.lastLogin)
                )
            }

            if (isCurrentDevice) {
                val warning = dialog?.findViewById<View>(R.id.trusted_device_warning)
                warning?.visibility = View.VISIBLE
            }

            val action = dialog?.findViewById<Button>(R.id.trusted_device_button)
            if (action != null) {
                action.setOnClickListener { view -> onActionClicked(this@TrustedDeviceDialog, dev, view) }

                // Uppercased with Locale.ROOT so the result does not change with the device's
                // locale rules.
                var upperText = action.text.toString()
                upperText = upperText.uppercase(Locale.ROOT)
                action.text = upperText
            }

            val deviceImageView = dialog?.findViewById<ImageView>(R.id.trusted_device_image)
            if (deviceImageView != null) {
                deviceImageView.setDeviceIcon(dev.deviceTypeId)
            }
        }
    }

    override fun onNegativeAction() {}

    override fun onPositiveAction() {}

    fun setDevice(device: Device?) {
        if (device != null) {
            this.device = device
            // Compares device ids. A null device leaves both fields unchanged.
            if (device.deviceId == SessionFacade.getCurrentDeviceId()) {
                isCurrentDevice = true
            }
        }
    }
}
