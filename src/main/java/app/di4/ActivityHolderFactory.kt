package app.di4

import android.app.Activity
import app.playback.ActivityDialogController
import app.playback.ErrorAlertView

/**
 * The first injected parameter must be the Activity, or the cast throws.
 */
internal val ActivityHolderFactory: (vz.a_2, sz.a_2) -> ErrorAlertView = { scope: vz.a_2, params: sz.a_2 ->
  ActivityDialogController(params.a() as Activity)
}
