/*
 * Builds an ActivityDialogController as the ErrorAlertView from an Activity that the caller
 * passes.
 */
package app.di4

import android.app.Activity
import app.playback.ActivityDialogController
import app.playback.ErrorAlertView
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The first parameter is cast to Activity, so the cast fails if it is anything else.
 */
internal val ErrorAlertViewFactory: (Scope, DefinitionParameters) -> ErrorAlertView = { scope: Scope, params: DefinitionParameters ->
  ActivityDialogController(params.component1() as Activity)
}
