/*
 * Shows Send2TV errors and the Send2TV dialog on a given FragmentActivity. Every method acts only
 * when activity is non-null and otherwise does nothing, so callers get no sign that nothing was
 * shown. Messages come from localized string resources. The ones that name a device fill
 * deviceName into the template through StringFormatter.format.
 */
package com.melvero.mca.go.send2tv.utils

import androidx.fragment.app.FragmentActivity
import ar.onvideo.R
import com.melvero.mca.go.send2tv.ui.common.showSend2TVDialog
import com.melvero.mca.go.send2tv.utils.interfaces.Send2TVPopups
import app.extensions.StringFormatter
import app.extensions.showDialogWithTitle
import app.extensions.showDialog
import app.extensions.showToastRes
import app.localization.LocalizedText
import org.koin.core.KoinComponent

class Send2TVPopupsImpl(
    private val activity: FragmentActivity?,
) : Send2TVPopups, KoinComponent {
    /**
     * Uses the shared connection-error title with a no-connectivity message, while
     * showPairingError pairs the same title with a message that names the device.
     */
    override fun showConnectivityError() {
        activity?.let {
            it.showDialog(
                titleResId = R.string.s2tv_error_connection_title,
                message = LocalizedText.getFormattedString(R.string.s2tv_error_no_connectivity_message)
            )
        }
    }

    /**
     * The dialog has no title; for example, a deviceName of "Living room" is placed where the
     * template's placeholder sits.
     */
    override fun showDifferentUserLoggedError(deviceName: String) {
        activity?.let {
            it.showDialog(
                message = StringFormatter.format(
                    LocalizedText.getFormattedString(R.string.s2tv_error_user_different_logged_message),
                    deviceName
                )
            )
        }
    }

    /**
     * Unlike the other errors, this one is a short toast built from a resource id, not a dialog.
     */
    override fun showGenericError() {
        activity?.let {
            it.showToastRes(R.string.s2tv_generic_error_message)
        }
    }

    /**
     * The message is shown exactly as given and without a title, so the caller must pass text that
     * is already localized.
     */
    override fun showLaunchPlayerError(errorMessage: String) {
        activity?.let {
            it.showDialog(message = errorMessage)
        }
    }

    override fun showLogoutError(deviceName: String) {
        activity?.let {
            it.showDialog(
                titleResId = R.string.s2tv_error_user_disconnect_title,
                message = StringFormatter.format(
                    LocalizedText.getFormattedString(R.string.s2tv_error_user_disconnect_message),
                    deviceName
                )
            )
        }
    }

    override fun showNoUserLoggedError(deviceName: String) {
        activity?.let {
            it.showDialog(
                message = StringFormatter.format(
                    LocalizedText.getFormattedString(R.string.s2tv_error_user_not_logged_message),
                    deviceName
                )
            )
        }
    }

    override fun showPairingError(deviceName: String) {
        activity?.let {
            it.showDialog(
                titleResId = R.string.s2tv_error_connection_title,
                message = StringFormatter.format(
                    LocalizedText.getFormattedString(R.string.s2tv_error_connection_message),
                    deviceName
                )
            )
        }
    }

    /**
     * Title and message are passed as resource ids, and showDialogWithTitle looks them up.
     */
    override fun showPlayerError() {
        activity?.let {
            it.showDialogWithTitle(
                R.string.s2tv_error_playing_title,
                R.string.s2tv_error_playing_message
            )
        }
    }

    override fun showSend2TVDialog() {
        activity?.let {
            it.showSend2TVDialog()
        }
    }
}
