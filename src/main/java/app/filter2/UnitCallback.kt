package app.filter2

import callback.ActionCallback

/** Adapts a Kotlin function to an [ActionCallback]. */
class UnitCallback internal constructor(private val function: Function0<Unit>) : ActionCallback {
  /**
   * Runs the wrapped function once per action, on the caller's thread.
   */
  override fun onAction() {
    function()
  }
}
