package app.rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.extensions.StringFormatter
import app.log2.PayTvLogger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

internal object PlayStoreLauncher {

    fun rateApp(context: Context?) {
        openStoreIfAvailable(context)
    }

    /**
     * Opens the Play Store only when Google Play Services is available
     */
    private fun openStoreIfAvailable(context: Context?) {
        context?.let {
            if (GoogleApiAvailability
                    .getInstance()
                    .isGooglePlayServicesAvailable(it) == ConnectionResult.SUCCESS) {
                // Without Play Services nothing opens and no error is shown. A null context is
                // ignored the same way.
                openPlayStore(context)
            }
        }
    }

    private fun openPlayStore(context: Context?) {
        try {
            context?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(StringFormatter.format("market://details?id=%s", context?.packageName))
                )
            )
        } catch (exception: ActivityNotFoundException) {
            // Reached when no app handles the market scheme; it falls back to the web store page.
            // An ActivityNotFoundException here is not caught and propagates.
            context?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(StringFormatter.format("https://play.google.com/store/apps/details?id=%s", context?.packageName))
                )
            )
        }
    }

    /**
     * Method to check whether Google Play Services is available in the device
     *
     * @param activity  Used to show the resolution dialog of Google Play Services
     * @return          [Boolean] true if Play Services is available or false otherwise
     */
    fun checkPlayServicesAvailable(activity: Activity?): Boolean {
        var playServicesAvailable = false
        // A null activity returns false and shows nothing.
        activity?.let { context ->
            val api = GoogleApiAvailability.getInstance()
            val errorCode = api.isGooglePlayServicesAvailable(context)
            if (errorCode != ConnectionResult.SUCCESS) {
                playServicesAvailable = false
                // Only errors the user can resolve get a dialog; the result is false either way.
                if (api.isUserResolvableError(errorCode)) {

                    val dialog = api.getErrorDialog(context, errorCode, 9000)
                    dialog?.show()

                } else {
                    PayTvLogger.instance
                }
            } else {
                playServicesAvailable = true
            }
        }
        return playServicesAvailable
    }
}
