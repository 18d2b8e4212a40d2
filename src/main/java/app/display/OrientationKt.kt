/*
 * Sets the activity's requested orientation. Landscape video forces sensor landscape, tablets
 * rotate freely and phones lock to portrait, while setPortrait locks phones only and leaves
 * tablets unchanged.
 */
package app.display

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo

@SuppressLint("SourceLockedOrientationActivity")
fun Activity.setScreenOrientation(isVideoLandscape: Boolean) {
    requestedOrientation = when {
        isVideoLandscape -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        ScreenUtils.isTablet(this) -> ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun Activity.setPortrait() {
    if (!ScreenUtils.isTablet(this))
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}
