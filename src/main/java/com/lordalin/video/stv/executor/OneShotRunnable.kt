/*
 * Adapts a callback to Runnable for scheduleCallback's single delayed run.
 */
package com.lordalin.video.stv.executor

class OneShotRunnable(
  private val callback: () -> Unit
) : Runnable {
  override fun run() = callback()
}
