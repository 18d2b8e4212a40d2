/*
 * Adapts a callback to Runnable for scheduleAtFixedRate's repeated runs.
 */
package com.lordalin.video.stv.executor

class RepeatingRunnable(
  private val callback: () -> Unit
) : Runnable {
  override fun run() = callback()
}
