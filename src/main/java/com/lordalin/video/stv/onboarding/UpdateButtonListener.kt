/*
 * Click listener for the mandatory-update button that sends the user to the Play Store through the
 * owning activity.
 */
package com.lordalin.video.stv.onboarding

import android.view.View

import com.lordalin.video.stv.extensions.openPlayStore

internal class UpdateButtonListener(private val activity: VersionWarningActivity) : View.OnClickListener {

    /**
     * Redirect user to PlayStore
     */
    override fun onClick(v: View?) {
        activity.openPlayStore()
    }
}
