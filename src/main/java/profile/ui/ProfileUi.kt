/*
 * Holds standalone profile-screen helpers: an error-code-to-message mapping, a scroll listener
 * that fades a selector header's border, and the profile-deleted alert that ProfilePopupsImpl
 * shows. None of them share state.
 */
package profile.ui

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import ar.onvideo.R
import app.dialogs2.AlertHelper
import app.localization.getFormattedString
import app.profiles.ProfileErrorCode
import com.melvero.mca.go.profile.views.ProfileSelectorHeader

/**
 * Two codes have dedicated messages; every other code falls back to the generic error.
 */
fun ProfileErrorCode.errorMessageRes(): Int =
    when (this) {
        ProfileErrorCode.MAX_PROFILES_REACHED -> R.string.profile_max_profiles_reached

        ProfileErrorCode.DUPLICATED_NAME -> R.string.profile_repeated_name

        else -> R.string.generic_error_message
    }

fun RecyclerView.attachBorderScroll(selectorHeader: ProfileSelectorHeader) {
    addOnScrollListener(
        object : RecyclerView.OnScrollListener() {

            // Sums dy across callbacks, so it tracks distance scrolled since the listener was
            // attached.
            private var accumulatedOffset = 0
            private val borderStepPixels = 200

            // Fades the header border in over the first borderStepPixels of scrolling.
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                accumulatedOffset += dy
                // For example, after 50 px down, alpha is 50 / 200 = 0.25. At 200 px or more it
                // stays 1, and scrolling back up lowers it again.
                val alpha: Float = if (accumulatedOffset < borderStepPixels) {
                    accumulatedOffset / borderStepPixels.toFloat()
                } else {
                    1f
                }
                selectorHeader.setBorderAlpha(alpha)
            }
        }
    )
}

fun Activity.showProfileDeletedDialog(onClickConfirm: () -> Unit) {
    // Only the confirm button is given a callback, which runs onClickConfirm.
    AlertHelper.showAlertWithFlags(
        this,
        R.string.profile_deleted_popup_title,
        getFormattedString(R.string.profile_deleted_popup_message),
        R.string.profile_deleted_popup_confirm,
        false,
        { _, _ -> onClickConfirm() },
        false,
        { _ -> },
        false
    )
}
