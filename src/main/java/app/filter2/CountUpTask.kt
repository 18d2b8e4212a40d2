/*
 * Timer task that raises the shared BaseActivity.retryCount by one each time it runs.
 */
package app.filter2

import java.util.TimerTask

class CountUpTask
internal constructor() : TimerTask() {
  override fun run() {
    BaseActivity.retryCount++
  }
}
